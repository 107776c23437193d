/*
 * Shows a list of course entries passed in by the launching Intent and lets the user drill into
 * them without leaving this screen. A tap reaches onCourseClick through the adapter and fetches
 * that entry's node from the server. A folder with children replaces the list and heading in
 * place, while a file opens PdfReadActivity. A spinner that cannot be cancelled covers each
 * request, and every network callback dismisses it before acting on the result.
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
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

public class ChapterNameActivity extends AppCompatActivity implements CourseAdapter.CourseListener, View.OnClickListener {
    private CourseAdapter courseAdapter;
    /**
     * Given to the adapter in onCreate; folder results refill this same list object rather than
     * assigning a new one.
     */
    private ArrayList<ChildrenModel> courseList = new ArrayList<>();
    private ChildrenResponse childrenResponse;
    private RecyclerView rvCourse;
    private TextViewPlus tvTittle;
    private ImageView ivBackNavigation;
    private KProgressHUD kProgressHUD;
    AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter_activity);
        tvTittle = findViewById(R.id.tv_header_title);
        // Fallback heading, replaced by the "tittle" extra when present and later by each opened
        // folder's name.
        tvTittle.setText("Chapters");
        ivBackNavigation = findViewById(R.id.iv_navigation);
        ivBackNavigation.setOnClickListener(this);
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Reads the list and heading from the launching Intent; an exception is only logged and
        // leaves the defaults.
        try {
            this.courseList = getIntent().getParcelableArrayListExtra("subject_data");
            String tittle = getIntent().getStringExtra("tittle");
            if (tittle != null) this.tvTittle.setText(tittle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A missing extra yields null, so this makes sure the adapter is built on an empty list
        // instead.
        if (courseList == null) {
            courseList = new ArrayList<>();
        }
        // Cancelling is turned off, so only the dismiss calls in the network callbacks hide the
        // spinner after show.
        kProgressHUD=KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        rvCourse = findViewById(R.id.rv_course);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCourse.setLayoutManager(layoutManager);
        // Registering this activity as the listener sends row taps to onCourseClick.
        this.courseAdapter = new CourseAdapter(this.courseList, this);
        this.rvCourse.setAdapter(this.courseAdapter);

    }

    @Override
    public void onClick(View v) {
        // Only the back icon uses this listener; other ids do nothing.
        if (v.getId()==R.id.iv_navigation){
            onBackPressed();
        }
    }

    @Override
    public void onCourseClick(ChildrenModel courseModel) {
        getFurtherList(courseModel);
    }

    /**
     * Shows the spinner, requests the node at courseModel's path, and branches on its type once
     * the response arrives.
     */
    private void getFurtherList(ChildrenModel courseModel){
        kProgressHUD.show();
        String url=Constants.HOST_URL + courseModel.getPath() + "/courseList";
        // Encodes # so it is not read as the start of a URL fragment; a path ending "Part#1" gives
        // a URL ending "Part%231/courseList".
        url=url.replace("#","%23");
        HttpService.getInstance().getStringData(url, new NetworkCallBackListener<>(new ResponseListener() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                kProgressHUD.dismiss();
                if (response instanceof String) {
                    ChildrenResponse childrenResponse = Utils.getModel(response.toString(), ChildrenResponse.class);
                    if (childrenResponse != null) {
                        // Opening a folder stays in this activity and keeps no record of the
                        // earlier level, so back leaves this screen rather than stepping up one
                        // folder.
                        if (childrenResponse.getType().equals("folder")){
                            // A folder with no children keeps the current list and heading
                            // unchanged.
                            if (childrenResponse.getChildren()!=null&& !childrenResponse.getChildren().isEmpty()){
                                tvTittle.setText(childrenResponse.getName());
                                // Clearing and refilling, instead of reassigning, keeps the
                                // adapter's list object the one that changes; notifyDataSetChanged
                                // then redraws every row.
                                courseList.clear();
                                courseList.addAll(childrenResponse.getChildren());
                                courseAdapter.notifyDataSetChanged();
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
                // Error and timeout show the same dialog, which cannot be cancelled; only its OK
                // button closes it.
                new iOSDialogBuilder(ChapterNameActivity.this)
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
                new iOSDialogBuilder(ChapterNameActivity.this)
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
     * Passes the file's path and base path as string extras under the keys the receiving activity
     * must use to read them.
     */
    private void gotoPdf(ChildrenResponse courseModel){
        Intent pdfActivity=new Intent(ChapterNameActivity.this, PdfReadActivity.class);
        pdfActivity.putExtra("pdf_path", courseModel.getPath());
        pdfActivity.putExtra("base_path", courseModel.getBase_path());
        startActivity(pdfActivity);
    }
}
