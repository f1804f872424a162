package common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * This class is a document filter that is used on the license key field of the 
 * registration dialog.  It ensures characters are upper case and the overall
 * length of the field is not greater than the necessary maximum.
 */
public final class KeyFieldDocumentFilter extends DocumentFilter
{
    /**
     * The constructor, which is given the dialog that uses this filter and the
     * maximum number of characters requested for the text field that uses
     * this filter.
     * 
     * @param dialog The dialog that uses this filter on its license key field.
     * @param maxLength The requested maximum length (the filter always uses
     * its fixed maximum).
     */
    public KeyFieldDocumentFilter(RegistrationDialog2 dialog, int maxLength)
    {
        super();
        this.dialog = dialog;
    }

    /**
     * This filter method prevents input if it makes the length of the text
     * field's content longer than the maximum allowed for the field.
     * 
     * @param fb The filter bypass object associated with this filter.
     * @param offset The caret position where the new string is to be inserted.
     * @param string The new string to be inserted.
     * @param attr The attributes of the the text to be inserted.
     */
    @Override
    public final void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException
    {
        // The limit is checked against the text as it would read after the insert. A paste that
        // would overflow is dropped whole rather than cut short.
        Document doc = fb.getDocument();
        String contents = doc.getText(0, doc.getLength());
        StringBuilder builder = new StringBuilder(contents);
        builder.insert(offset, string);
        
        // Example: with 60 characters present, a 5-character insert gives 65 and is kept. A
        // 6-character insert gives 66 and is silently discarded.
        if (builder.toString().length() <= maxLength)
        {
            fb.insertString(offset, string.toUpperCase(), attr);
        }
    }

    /**
     * This filter method prevents input if it makes the length of the text
     * field's content longer than the maximum allowed for the field.
     * 
     * @param fb The filter bypass object associated with this filter.
     * @param offset The caret position where the new string is to be inserted.
     * @param length The replacement length
     * @param string The new string to be inserted.
     * @param attr The attributes of the the text to be inserted.
     */
    @Override
    public final void replace(
                FilterBypass fb,
                int offset, 
                int length, 
                String string, 
                AttributeSet attr) 
            throws BadLocationException 
    {
        Document doc = fb.getDocument();

        String contents = doc.getText(0, doc.getLength());
        StringBuilder builder = new StringBuilder(contents);
        
        // Replace covers typing over a selection and most pastes. The selected range is removed
        // before the new length is measured.
        builder.replace(offset, offset + length, string);

        // Example: with 65 characters present and 3 of them selected, typing 3 new characters
        // still gives 65 and passes.
        if (builder.toString().length() <= maxLength)
        {
            fb.replace(offset, length, string.toUpperCase(), attr);
        }
    }

    
    /**
     * The registration dialog that the document filter controls the user 
     * input for.
     */
    private RegistrationDialog2 dialog;
    
    /**
     * The maximum length of the field that uses this filter.
     */
    private int maxLength = 65;
}
