/*
 * Exports a non-empty notepad drawing to the device gallery through MediaStore and opens an email
 * chooser with the stored image attached. Recipient, subject and text are left empty for the user
 * to fill in. An empty board, a missing board image or a failed insert ends without any intent.
 */
package belrotec.com;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.talroren.custom_views.BlackBoardView;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;
import com.talroren.utils.Utils;

class EmailBoardCallback implements ICallback {
	
	final LinphoneActivity activity;
	final NotepadFragment fragment;
	
	EmailBoardCallback(LinphoneActivity activity, NotepadFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public Object doIt(Object... args) {
		BlackBoardView notePadView = fragment.getNotePadView();
		if (!fragment.isEmpty()) {
			Bitmap image = notePadView.getBoardImage();
			String imageUrl = null;
			if (image != null) {
				imageUrl = MediaStore.Images.Media.insertImage(
						activity.getContentResolver(), image, "NotePad_"
								+ Utils.randomAlphanumeric() + ".png", null);
			}
			if (imageUrl != null) {
				Intent share = new Intent(Intent.ACTION_SEND,
						Uri.parse("mailto:"));
				// The message/rfc822 type limits the chooser to apps that handle email messages.
				share.setType("message/rfc822")
						.putExtra(Intent.EXTRA_EMAIL, new String[] { "" })
						.putExtra(Intent.EXTRA_SUBJECT, "")
						.putExtra(Intent.EXTRA_TEXT, "")
						.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
				try {
					activity.startActivity(Intent.createChooser(share, belrotec.com.utils.Utils.getStringResource(R.string.send_email)));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(LinphoneActivity.getInstance(),
							belrotec.com.utils.Utils.getStringResource(R.string.login_send_mail_failed)
									+ ex.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
		return null;
	}

}
