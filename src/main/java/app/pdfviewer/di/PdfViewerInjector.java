/*
 * Static setters that each write one field of a PDFViewerActivity: one takes a ThemeStyler and the
 * other an ErrorHandler.
 */
package app.pdfviewer.di;

import app.module.ui.ThemeStyler;
import app.util.ErrorHandler;

import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity;

public final class PdfViewerInjector {
    public static void injectRouter(PDFViewerActivity fragment, ThemeStyler uiDecorator) {
        fragment.uiDecorator = uiDecorator;
    }

    public static void injectPresenter(PDFViewerActivity fragment, ErrorHandler rxUtils) {
        fragment.rxUtils = rxUtils;
    }
}
