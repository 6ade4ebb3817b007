/*
 * Binds MessageVoiceRecorderDialogMenu's recorderView to a required view found in the source, and
 * reset clears it again.
 */
package belrotec.com;

import butterknife.ButterKnife;

import belrotec.com.utils.RecorderView;

public class MessageVoiceRecorderDialogMenu$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MessageVoiceRecorderDialogMenu target , Object source) {
        target.recorderView = (RecorderView) finder.findRequiredView(source, 2131624507, "field 'recorderView'");
    }

    public static void reset(MessageVoiceRecorderDialogMenu target) {
        target.recorderView = null;
    }
    
}
