/*
 * Downloads one PDF named by the pdf_path and base_path extras and shows every page as a bitmap in
 * ll_pages. HttpService delivers the bytes on the main thread, so PDFBox parses and renders there
 * and the views are added directly. A failed download, an HTTP error or a body PDFBox cannot read
 * all show the same error dialog, and the screen stays open.
 */
package com.example.a10thclassnotes.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.a10thclassnotes.R;
import com.example.a10thclassnotes.network.HttpService;
import com.example.a10thclassnotes.network.NetworkCallBackListener;
import com.example.a10thclassnotes.network.ResponseListener;
import com.example.a10thclassnotes.transform.TextViewPlus;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;

import okhttp3.ResponseBody;

public class PdfReadActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity);
        String pdfPath = getIntent().getStringExtra("pdf_path");
        TextViewPlus tvTittle = findViewById(R.id.tv_header_title);
        // The title is the text after the last '/': "p/N#1.pdf" gives "N#1.pdf". With no '/',
        // lastIndexOf gives -1 and the whole path is shown.
        tvTittle.setText(pdfPath.substring(pdfPath.lastIndexOf('/') + 1));
        findViewById(R.id.iv_navigation).setOnClickListener(v -> onBackPressed());
        PDFBoxResourceLoader.init(getApplicationContext());
        // Only '#' is escaped, since it would start a URL fragment and drop the rest of the name:
        // "p/N#1.pdf" is requested as p/N%231.pdf under base_path.
        String url = (getIntent().getStringExtra("base_path") + pdfPath).replace("#", "%23");
        HttpService.getInstance().getBytesData(url, new NetworkCallBackListener<>(new ResponseListener() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                LinearLayout llPages = findViewById(R.id.ll_pages);
                // The whole body is read into memory; try-with-resources closes the document when
                // the loop ends or throws.
                try (PDDocument document = PDDocument.load(((ResponseBody) response).bytes())) {
                    PDFRenderer renderer = new PDFRenderer(document);
                    // One ImageView per page, appended in page order; adjustViewBounds keeps each
                    // page's aspect ratio.
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        ImageView ivPage = new ImageView(PdfReadActivity.this);
                        ivPage.setAdjustViewBounds(true);
                        ivPage.setImageBitmap(renderer.renderImage(i));
                        llPages.addView(ivPage);
                    }
                } catch (IOException ex) {
                    onRequestTimeout();
                }
            }

            @Override
            public void onError(int requestCode, String response) {
                onRequestTimeout();
            }

            @Override
            public void onRequestTimeout() {
                // The dialog cannot be cancelled by back or an outside tap. OK only dismisses it,
                // leaving any pages already added.
                new iOSDialogBuilder(PdfReadActivity.this)
                        .setTitle("Error !")
                        .setSubtitle("Something went wrong !")
                        .setBoldPositiveLabel(true)
                        .setCancelable(false)
                        .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
            }
        }));
    }
}
