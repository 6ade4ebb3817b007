/*
 * Sorts ChatMessage objects in ascending order of getFrom() read as a long; a non-numeric value
 * throws NumberFormatException.
 */
package belrotec.com.utils;

import java.util.Comparator;

import belrotec.com.ChatMessage;

public class MessageComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
	   return	compareByTime((ChatMessage)lhs, (ChatMessage)rhs);
	}

	public int compareByTime(ChatMessage lhs, ChatMessage rhs) {
		return Long.compare(Long.parseLong(lhs.getFrom()), Long.parseLong(rhs.getFrom()));
	}
}
