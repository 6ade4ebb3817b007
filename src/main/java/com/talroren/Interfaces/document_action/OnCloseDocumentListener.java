/*
 * Callback that receives the DocumentLayer a close action applies to.
 */
package com.talroren.Interfaces.document_action;

import com.talroren.objects.DocumentLayer;

public interface OnCloseDocumentListener
{
    public void onCloseDocument(DocumentLayer oDocumentLayer);
}
