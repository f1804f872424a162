/*
 * Reference list panel for file templates. Its constructor passes every argument unchanged to the
 * superclass, and its editor is a PatchEditorFrame set to FileType.EX_ALL.
 */
package zalmeRa.table;

import common.FilePathPanel;
import common.FileType;
import common.PathValidator;
import common.ReferenceListPanel;

import java.util.Vector;

/**
 * A reference list panel for file templates.
 */
public final class FileTemplate extends ReferenceListPanel {
/**
 * Instantiates this.
 */
 public FileTemplate(String title, String subtitle, Vector files, boolean useCurrentDirectory) {
  super(title, subtitle, files, useCurrentDirectory);
 }

 @Override
 public final FilePathPanel createEditor(PathValidator pathValidator) {
  // Each call builds a new editor bound to this panel and to the panel's title.
  return new PatchEditorFrame(this, title, "", FileType.EX_ALL, pathValidator);
 }
}
