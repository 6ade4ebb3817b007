/*
 * Pairs a string code with a payload of any type T. The no-argument constructor starts with an
 * empty code and null data, and setters can replace either later.
 */
package whiteboard.message;

public class WMessage<T>
{
	private String MessageCode;
	private T MessageData;

	public WMessage()
	{
		this.MessageCode = "";
		this.MessageData = null;
	}

	public WMessage(String messageCode, T messageData)
	{
		this.MessageCode = messageCode;
		this.MessageData = messageData;

	}

	public String getMessageCode()
	{
		return MessageCode;
	}

	public void setMessageCode(String messageCode)
	{
		this.MessageCode = messageCode;
	}

	public T getMessageData()
	{
		return MessageData;
	}

	public void setMessageData(T messageData)
	{
		this.MessageData = messageData;
	}

}
