/*
 * Serializable holder for one feed entry; any field may be null when absent.
 */
package de.dorrodex.android.odesk.job11541753.rss;

import java.io.Serializable;

public class Item implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String title, description, mediaLink, mediaType, thumbnail;
	
	@Override
	public String toString() {
		return "@Item[title="+this.title+"]";
	}
	
}
