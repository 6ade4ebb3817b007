/*
 * Holds an object-type string with an untyped payload. The no-argument constructor leaves both
 * null, so callers either set them afterwards or use the two-argument constructor.
 */
package whiteboard.message.get;

public class Drawing  {
	private String ObjectType;
	
	private Object Data;

	public Drawing ()
	{
		
	}
		
	public Drawing (String objectType, Object data)
	{
		this.ObjectType = objectType;
		this.Data = data;
	}
	
	public String getObjectType ()
	{
		return ObjectType;
	}
	
	public void setObjectType (String objectType)
	{
		this.ObjectType = objectType;
	}
	
	public Object getData ()
	{
		return Data;
	}
	
	public void setData (Object data)
	{
		this.Data = data;
	}	
}
