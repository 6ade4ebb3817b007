/*
 * When run, asks the single CoverChangingDialogPopup instance to refresh itself.
 */
package belrotec.com;

class AvatarRefreshRunnable implements Runnable {
	
	final CropAvatarImageRunnable owner;
	
	AvatarRefreshRunnable(CropAvatarImageRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CoverChangingDialogPopup.getInstance().refresh();
	}

}
