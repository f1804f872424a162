/*
 * Stand-in for the NetBeans wizard library's org.netbeans.modules.wizard.MergeMap (no registry serves that old
 * wizard API): the settings that the pages of a wizard fill, one layer a page, so that going back drops the
 * settings of the pages left. Own code, written from its callers in zalmeRa/dataImport.
 */
package org.netbeans.modules.wizard;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The wizard's settings: the merge of one layer of settings a visited page */
public class MergeMap extends AbstractMap<String, Object> {

	/** the layers, first page first */
	private final List<Map<String, Object>> layers = new ArrayList<>();

	/** Creates the map with the layer of the first page */
	public MergeMap() {
		push();
	}

	/** Adds the layer of the next page */
	public void push() {
		layers.add(new LinkedHashMap<>());
	}

	/** Drops the layer of the last page */
	public void pop() {
		if (layers.size() > 1)
			layers.remove(layers.size() - 1);
	}

	/** Clears the layer of the current page */
	public void clearTop() {
		layers.get(layers.size() - 1).clear();
	}

	@Override
	public Object put(String key, Object value) {
		Object old = get(key);
		layers.get(layers.size() - 1).put(key, value);
		return old;
	}

	@Override
	public Set<Entry<String, Object>> entrySet() {
		Map<String, Object> merged = new LinkedHashMap<>();
		for (Map<String, Object> layer : layers)
			merged.putAll(layer);
		return merged.entrySet();
	}
}
