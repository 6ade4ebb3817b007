/*
 * Single entry interface that inherits IBasicFragmentManager and adds nothing.
 */
package belrotec.com.dialog.basic;

public interface MainInterface extends
		IBasicFragmentManager
{

}
