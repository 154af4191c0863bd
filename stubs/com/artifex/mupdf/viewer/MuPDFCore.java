/*
 * Stand-in for com.artifex.mupdf.viewer.MuPDFCore of the MuPDF Android viewer (Artifex, not served by
 * any registry): an opened PDF file. android.graphics.pdf.PdfRenderer reads and draws the pages;
 * where it cannot open the file, the pages are counted from the file's "/Type /Page" objects and
 * are not drawn. A file that is not a PDF throws.
 */
package com.artifex.mupdf.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private PdfRenderer renderer;
    private int pageCount;

    public MuPDFCore(String path) throws IOException {
        File file = new File(path);
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
        } catch (Exception | LinkageError e) {
            renderer = null;
        }
        if (renderer == null || pageCount <= 0) {
            try {
                if (renderer != null) {
                    renderer.close();
                }
                descriptor.close();
            } catch (Exception | LinkageError ignored) {
            }
            renderer = null;
            pageCount = countPageObjects(file);
            if (pageCount <= 0) {
                throw new IOException("Cannot open document: " + path);
            }
        }
    }

    public int countPages() {
        return pageCount;
    }

    /**
     * Draws page index at the given width on white, or returns null when the pages cannot be drawn.
     */
    synchronized Bitmap drawPage(int index, int width) {
        if (renderer == null || index < 0 || index >= pageCount || width <= 0) {
            return null;
        }
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private static int countPageObjects(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8 * 1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
        String text = new String(out.toByteArray(), "ISO-8859-1");
        if (!text.startsWith("%PDF")) {
            return 0;
        }
        Matcher matcher = PAGE_OBJECT.matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }
}
