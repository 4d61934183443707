/*
 * Holds one related-link row as three values keyed by the row layout's view ids: group name, link
 * label and URL. The constructor registers those ids in row order and maps the API column names
 * onto them. The typed getters and setters read and write the same keys.
 */
package th.co.telbeTor.partsCatalogue.related_links_api;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.BindData;

public class RelatedLinksListData extends BindData {

	private static final long serialVersionUID = -1587824190307212655L;

	private final Integer KEY_NAME = R.id.relLinks_header;
	private final Integer KEY_LABEL = R.id.relLinks_text;
	private final Integer KEY_URL = R.id.relLinks_url;

	public RelatedLinksListData() {
		super();
		mRowLayoutList.add(KEY_NAME);
		mColumnNameMap.put("relatedLinkGroupName", KEY_NAME);

		mRowLayoutList.add(KEY_LABEL);
		mColumnNameMap.put("linkName", KEY_LABEL);

		mRowLayoutList.add(KEY_URL);
		mColumnNameMap.put("linkURL", KEY_URL);
	}

	/**
	 * this() runs first so the keys are registered before the values are stored.
	 */
	public RelatedLinksListData(String id, String label, String url) {
		this();

        setId(id);
        setLabel(label);
        setURL(url);
	}

	public void setId(String obj) {
		put(KEY_NAME, obj);
	}

	public String getId() {
		return (String)get(KEY_NAME);
	}
	public void setLabel(String obj) {
		put(KEY_LABEL, obj);
	}
	public String getLabel() {
		return (String)get(KEY_LABEL);
	}

	public void setURL(String obj) {
		put(KEY_URL, obj);
	}
	public String getURL() {
		return (String)get(KEY_URL);
	}
}
