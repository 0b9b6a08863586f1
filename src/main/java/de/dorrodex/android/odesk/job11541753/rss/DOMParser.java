/*
 * Downloads an RSS feed from a URL, parses it into a DOM and maps each item element, in document
 * order, to an Item. External entity expansion is switched off first where the parser supports it;
 * otherwise parsing goes on with a warning. Only the title is required; description, thumbnail and
 * enclosure fields stay null when missing.
 */
package de.dorrodex.android.odesk.job11541753.rss;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DOMParser {
	
	public static List<Item> parse(String rssURL) throws Exception {
		List<Item> items = new ArrayList<Item>();
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// keep the remote feed from pulling in external entities
		try {
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch(ParserConfigurationException e){
			Log.w("DOMParser","Entity features not supported");
		}
		DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		InputStream stream = new URL(rssURL).openStream();
		Document document;
		try {
			document = documentBuilder.parse(stream);
		} finally {
			// Closes the connection even when parsing throws.
			stream.close();
		}
		NodeList rssItems = document.getElementsByTagName("item");
		for(int i = 0; i < rssItems.getLength(); i++){
			Element rssItem = (Element) rssItems.item(i);
			Item item = new Item();
			// No guard here: an item with no title, or an empty one, throws and aborts the whole
			// call, dropping items already read.
			item.title = rssItem.getElementsByTagName("title").item(0).getFirstChild().getNodeValue();
			Log.d("DOMParser","title: " + item.title);
			try {
				item.description = rssItem.getElementsByTagName("description").item(0).getFirstChild().getNodeValue();
			} catch(Exception e){
				Log.w("DOMParser","No description");
			}
			try {
				// The literal prefixed name matches because the factory is not namespace-aware by
				// default.
				item.thumbnail = rssItem.getElementsByTagName("media:thumbnail").item(0).getAttributes().getNamedItem("url").getNodeValue();
			} catch(Exception e){
				Log.w("DOMParser","No thumbnail");
			}
			try {
				// If type exists but url does not, mediaType is kept and mediaLink stays null.
				item.mediaType = rssItem.getElementsByTagName("enclosure").item(0).getAttributes().getNamedItem("type").getNodeValue();
				item.mediaLink = rssItem.getElementsByTagName("enclosure").item(0).getAttributes().getNamedItem("url").getNodeValue();
			} catch(Exception e){
				Log.w("DOMParser","No media");
			}
			items.add(item);
		}
		return items;
	}
	
}
