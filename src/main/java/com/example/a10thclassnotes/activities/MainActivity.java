/*
 * Launcher step. It downloads the root course list at HOST_URL plus courseList, parses it into a
 * ChildrenResponse, opens BookNameActivity with the root's children and name, then finishes. Every
 * failure, whether an unreadable body, an HTTP error, a network error or a timeout, shows a toast
 * and finishes as well. No layout is set, so nothing is drawn while the request runs.
 */
package com.example.a10thclassnotes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.example.a10thclassnotes.core.Constants;
import com.example.a10thclassnotes.model.ChildrenResponse;
import com.example.a10thclassnotes.network.HttpService;
import com.example.a10thclassnotes.network.NetworkCallBackListener;
import com.example.a10thclassnotes.network.ResponseListener;
import com.example.a10thclassnotes.utils.Utils;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpService.getInstance().getStringData(Constants.HOST_URL + "courseList", new NetworkCallBackListener<>(new ResponseListener() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                ChildrenResponse childrenResponse = Utils.getModel(response.toString(), ChildrenResponse.class);
                // Utils.getModel returns null when Gson rejects the body, as with the text "not
                // json"; that case takes the same toast-and-finish path as a timeout.
                if (childrenResponse == null) {
                    onRequestTimeout();
                    return;
                }
                Intent bookActivity = new Intent(MainActivity.this, BookNameActivity.class);
                bookActivity.putParcelableArrayListExtra("subject_data", childrenResponse.getChildren());
                bookActivity.putExtra("tittle", childrenResponse.getName());
                startActivity(bookActivity);
                finish();
            }

            @Override
            public void onError(int requestCode, String response) {
                onRequestTimeout();
            }

            @Override
            public void onRequestTimeout() {
                Toast.makeText(MainActivity.this, "Something went wrong !", Toast.LENGTH_LONG).show();
                finish();
            }
        }));
    }
}
