/*
 * Wraps one Dropbox metadata entry, copying its name, directory flag, path, size and revision,
 * plus the child list for directories. Navigation methods make fresh metadata calls through the
 * api of the Dropbox singleton, and each returns a new element, or null on DropboxException.
 * Dropbox.init and authenticate must run before construction, because the constructor reads the
 * singleton's api.
 */
package dropbox;

import android.app.Activity;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.util.List;

public class DropboxElement {
	public String name;
	public boolean directory;
	public String path;
	public long size;
	public String revision;
	public List<DropboxAPI.Entry> children;
	private DropboxAPI<AndroidAuthSession> api;
	private Activity activity;
	private DropboxAPI.Entry entry;	
	
	public DropboxElement(DropboxAPI.Entry entry, Activity activity)
	{
		this.api = Dropbox.getInstance().api;
		this.activity = activity;
		this.entry = entry;
		this.directory = this.entry.isDir;			
		this.path = this.entry.path;			
		this.name = this.entry.fileName();				
		this.size = this.entry.bytes;
		// Files keep children null, which is why the child methods check directory first.
		if (directory)
			this.children = this.entry.contents;
		this.revision = this.entry.rev;
		
	}
	
	public int getChildCount()
	{
		if (directory)
			return children.size();
		return 0;
	}
	
	/**
	 * Requests a media link for child i and returns its URL. Returns an empty string for a
	 * non-directory or when the request throws.
	 */
	public String getChildPath(int i)
	{
		if (directory)
		{
			try {
				return api.media(children.get(i).path).url;				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	/**
	 * Fetches child i's own metadata with its children. Returns null for a file or on
	 * DropboxException.
	 */
	public DropboxElement getChild(int i)
	{
		DropboxElement child = null;
		if (directory)
		{
			try {
				child = new DropboxElement(api.metadata(children.get(i).path, Dropbox.maxEntries, null, true, null), activity);
			} catch (DropboxException e) { 
			}
		}
		return child;
	}
	
	public DropboxElement refresh()
	{
		DropboxElement parent = null;
		try {
			parent = new DropboxElement(api.metadata(this.path, Dropbox.maxEntries, null, true, null), activity);
		} catch (DropboxException e) { 
		}
		return parent;
	}
	
	/**
	 * The root has no parent path, so its parent is the root itself, fetched again through
	 * refresh.
	 */
	public DropboxElement getParent() {
		DropboxElement parent = null;
		if (this.path.compareTo("/") == 0)
		{
			parent = refresh();
		}			
		else
		{
			try {
				parent = new DropboxElement(api.metadata(this.entry.parentPath(), Dropbox.maxEntries, null, true, null), activity);
			} catch (DropboxException e) { 
			}
		}
		
		return parent;
	}
	
}
