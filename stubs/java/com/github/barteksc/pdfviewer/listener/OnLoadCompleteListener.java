// Stand-in for barteksc android-pdf-viewer's load listener, because the library is not served
// by any Maven repository (see PDFView).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
