/*
 * Flattens the API's grouped related links into one row per link. mapping walks each group map,
 * reading its relatedLinkGroupName and its relatedLinkLinkDataCollection list. It adds one
 * RelatedLinksListData per link, with the group name as its id. Example: group A with two links
 * and group B with one give rows A, A, B, which the adapter shows with headers on rows 0 and 2.
 */
package th.co.telbeTor.partsCatalogue.related_links_api;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;

public class RelatedLinksListDataCollection extends BindDataCollection<RelatedLinksListData> {

	private static final long serialVersionUID = 5235990128516801058L;

	@SuppressWarnings("unchecked")
	public void mapping(ArrayList<LinkedHashMap<String,Object>> data) {
		for (LinkedHashMap<String,Object> map: data) {
			ArrayList<LinkedHashMap<String,Object>> linkDatas = (ArrayList<LinkedHashMap<String,Object>>)map.get("relatedLinkLinkDataCollection");

	        String groupName = (String)map.get("relatedLinkGroupName");

			for (LinkedHashMap<String,Object> linkData: linkDatas) {
		        RelatedLinksListData d = new RelatedLinksListData();

		        d.setId(groupName);
		        d.setLabel((String)linkData.get("linkName"));
		        d.setURL((String)linkData.get("linkURL"));

		        add(d);
			}
		}
	}
}
