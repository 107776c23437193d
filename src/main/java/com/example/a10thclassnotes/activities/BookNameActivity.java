/*
 * Shows one level of a course tree as a vertical list that arrives in the launching Intent, and
 * lets the user open an entry. A tap reaches onCourseClick through the adapter and fetches that
 * entry's node from the server. A folder with children opens SubjectsActivity with those children,
 * and a file opens PdfReadActivity. A modal spinner covers the request, and each of the three
 * network callbacks dismisses it.
 */
package com.example.a10thclassnotes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.a10thclassnotes.R;
import com.example.a10thclassnotes.adapters.CourseAdapter;
import com.example.a10thclassnotes.core.Constants;
import com.example.a10thclassnotes.model.ChildrenModel;
import com.example.a10thclassnotes.model.ChildrenResponse;
import com.example.a10thclassnotes.network.HttpService;
import com.example.a10thclassnotes.network.NetworkCallBackListener;
import com.example.a10thclassnotes.network.ResponseListener;
import com.example.a10thclassnotes.transform.TextViewPlus;
import com.example.a10thclassnotes.utils.Utils;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public class BookNameActivity extends AppCompatActivity implements CourseAdapter.CourseListener, View.OnClickListener {
    private CourseAdapter courseAdapter;
    /**
     * Starts empty and is replaced by the Intent's list in onCreate before being handed to the
     * adapter; it is never null once onCreate finishes.
     */
    private ArrayList<ChildrenModel> courseList = new ArrayList<>();
    private RecyclerView rvCourse;
    private TextViewPlus tvTittle;
    private ImageView ivBackNavigation;
    /**
     * Built once in onCreate with cancelling turned off, so after show only an explicit dismiss in
     * a network callback hides it.
     */
    private KProgressHUD kProgressHUD;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_activity);

        tvTittle = findViewById(R.id.tv_header_title);
        // Default heading, overwritten below when the Intent carries a "tittle" extra.
        tvTittle.setText("Books");
        ivBackNavigation = findViewById(R.id.iv_navigation);
        ivBackNavigation.setOnClickListener(this);
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Reads the list and heading passed by the launching screen; any exception is only logged,
        // which leaves the defaults in place.
        try {
            this.courseList = getIntent().getParcelableArrayListExtra("subject_data");
            String tittle = getIntent().getStringExtra("tittle");
            if (tittle != null) this.tvTittle.setText(tittle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // getParcelableArrayListExtra returns null when the extra is missing, so this makes sure
        // the adapter gets an empty list rather than null.
        if (courseList == null) {
            courseList = new ArrayList<>();
        }
        kProgressHUD=KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        rvCourse = findViewById(R.id.rv_course);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCourse.setLayoutManager(layoutManager);
        // Passing this activity as the listener is what routes row taps to onCourseClick.
        this.courseAdapter = new CourseAdapter(this.courseList, this);
        this.rvCourse.setAdapter(this.courseAdapter);

    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any other view id is ignored.
        if (v.getId()==R.id.iv_navigation){
            onBackPressed();
        }
    }

    @Override
    public void onCourseClick(ChildrenModel courseModel) {
        getFurtherList(courseModel);
    }

    /**
     * Requests the node at courseModel's path and picks the next screen from its type. The spinner
     * is shown before the call, and every callback dismisses it first because the user cannot
     * cancel it.
     */
    private void getFurtherList(ChildrenModel courseModel){
        kProgressHUD.show();
        String url=Constants.HOST_URL + courseModel.getPath() + "/courseList";
        // A raw # would start a URL fragment and be dropped from the request path, so it is
        // percent-encoded; for example, a path ending "Unit#2" gives a URL ending
        // "Unit%232/courseList".
        url=url.replace("#","%23");
        HttpService.getInstance().getStringData(url, new NetworkCallBackListener<>(new ResponseListener() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                kProgressHUD.dismiss();
                // A non-string response, an unparsed body, or a type other than folder or file
                // ends with the spinner gone and no message shown.
                if (response instanceof String) {
                    ChildrenResponse childrenResponse = Utils.getModel(response.toString(), ChildrenResponse.class);
                    if (childrenResponse != null) {
                        if (childrenResponse.getType().equals("folder")){
                            // A missing or empty child list opens nothing, and the user stays on
                            // this screen.
                            if (childrenResponse.getChildren()!=null&& !childrenResponse.getChildren().isEmpty()){
                                Intent subjectActivity=new Intent(BookNameActivity.this,SubjectsActivity.class);
                                // Uses the same extra keys this activity reads in onCreate.
                                subjectActivity.putParcelableArrayListExtra("subject_data", childrenResponse.getChildren());
                                subjectActivity.putExtra("tittle", childrenResponse.getName());
                                startActivity(subjectActivity);
                            }
                        }else if (childrenResponse.getType().equals("file")){
                            gotoPdf(childrenResponse);
                        }
                    }
                }
            }

            @Override
            public void onError(int requestCode, String response) {
                kProgressHUD.dismiss();
                // Error and timeout show the same dialog, which cannot be cancelled; its OK button
                // is the only way to close it.
                new iOSDialogBuilder(BookNameActivity.this)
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

            @Override
            public void onRequestTimeout() {
                kProgressHUD.dismiss();
                new iOSDialogBuilder(BookNameActivity.this)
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

    /**
     * Forwards the file's path and base path as string extras, which the receiving activity must
     * read by these exact keys.
     */
    private void gotoPdf(ChildrenResponse courseModel){
        Intent pdfActivity=new Intent(BookNameActivity.this, PdfReadActivity.class);
        pdfActivity.putExtra("pdf_path", courseModel.getPath());
        pdfActivity.putExtra("base_path", courseModel.getBase_path());
        startActivity(pdfActivity);
    }
}
