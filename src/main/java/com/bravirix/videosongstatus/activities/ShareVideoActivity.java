/*
 * Lets the user give a picked video a title, description and category, then passes those values
 * back through static fields in Constants and closes. On creation the views are bound and
 * setupViews fills them: it checks connectivity, fetches the category list from the server into
 * the spinner, and shows the stored profile image and the item at Constants.uploadVideoPath. The
 * Post button runs validateFields, which relies on spinner position 0 being the placeholder that
 * loadCategories inserts. For that reason categories and categoryNames must stay index-aligned
 * with the spinner.
 */
package com.bravirix.videosongstatus.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravirix.videosongstatus.ImageLoader;
import com.bravirix.videosongstatus.R;
import com.bravirix.videosongstatus.model.CategoryWithImage;
import com.bravirix.videosongstatus.network.ApiClient;
import com.bravirix.videosongstatus.storage.PrefsHelper;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;
import com.bravirix.videosongstatus.utils.DeviceUtils;
import com.bravirix.videosongstatus.utils.ServerConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareVideoActivity extends BaseActivity {
    private static final String TAG = ShareVideoActivity.class.getSimpleName();
    private int selectedIndex =1;
    /**
     * Parsed categories in spinner order, so index i here is the item at spinner position i, with
     * the placeholder at 0 once a list has loaded.
     */
    ArrayList<CategoryWithImage> categories;
    /**
     * Display names copied from categories in the same order; this is the list the spinner adapter
     * shows.
     */
    ArrayList<String> categoryNames;

    @BindView(R.id.txtPost)
    TextView txtPost;
    @BindView(R.id.imgBackMain)
    ImageView imgBackMain;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgProfilePhoto)
    ImageView imgProfilePhoto;
    @BindView(R.id.imgVideoThumbnail)
    ImageView imgVideoThumbnail;
    @BindView(R.id.spSelectCat)
    Spinner spSelectCat;
    @BindView(R.id.etxVideoTitle)
    EditText etxVideoTitle;
    @BindView(R.id.etxVideoDescription)
    EditText etxVideoDescription;

    final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Loads the categories at once when the device is online; otherwise it shows a dialog that
     * back presses and outside taps cannot dismiss. Retry checks again and either reopens the same
     * dialog or loads. Cancel finishes the screen, so context must be an Activity for the cast in
     * that handler.
     */
    private void checkNetworkAndLoad(final Context context) {
        if (!AppUtils.isNetworkAvailable(context, false)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "onClick");
                    if (!AppUtils.isNetworkAvailable(context, false)) {
                        // A new dialog built from the same builder keeps the Retry and Cancel
                        // handlers, so the user can retry any number of times.
                        builder.create().show();
                    } else {
                        loadCategories();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            loadCategories();
        }
    }

    private void setupViews() {
        // Both lists are created before checkNetworkAndLoad because the load callback appends to
        // them.
        categories = new ArrayList<>();
        categoryNames = new ArrayList<>();
        checkNetworkAndLoad(this);

        txtTitle.setText("Post");

        // The profile image address comes from the preference key that SocialLoginActivity writes
        // after a successful server login; the smiling drawable shows while it loads or if it
        // fails.
        ImageLoader.with(getApplicationContext())
                .load(PrefsHelper.getString(this, "com.webvedant.video_status.database.user.profile_img.image.id"))
                .placeholder(R.drawable.smiling)
                .error(R.drawable.smiling)
                .into(imgProfilePhoto);

        imgBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Loads a thumbnail from the path held in Constants.uploadVideoPath, falling back to the
        // holder drawable.
        ImageLoader.with(this)
                .load(Constants.uploadVideoPath)
                .placeholder(R.drawable.holder)
                .error(R.drawable.holder)
                .into(imgVideoThumbnail);

        txtPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the connectivity check, so an offline user still sees
                // field errors first. Once both checks pass, the spinner position indexes
                // categories directly: with three server categories the list holds four entries,
                // and position 2 picks the second server category.
                if (validateFields()) {
                    if (!AppUtils.isNetworkAvailable(ShareVideoActivity.this, false)) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ShareVideoActivity.this);
                        builder.setCancelable(false);
                        builder.setMessage(R.string.error_internet_check);
                        builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG, "onClick");
                                if (!AppUtils.isNetworkAvailable(ShareVideoActivity.this, false)) {
                                    builder.create().show();
                                } else {
                                    // This is the same hand-off as the online branch below, run
                                    // only after Retry finds the network back. Cancel just closes
                                    // the dialog and leaves the form as it was.
                                    Constants.VIDEO_CATEGORY_ID = categories.get(spSelectCat.getSelectedItemPosition()).categoryId;
                                    Constants.VIDEO_CATEGORY_NAME = categories.get(spSelectCat.getSelectedItemPosition()).categoryName;
                                    Constants.VIDEO_TITLE = etxVideoTitle.getText().toString();
                                    Constants.VIDEO_DESCRIPTION = etxVideoDescription.getText().toString();
                                    Constants.isUploadVideo = true;
                                    finish();
                                }
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        // isUploadVideo is set after the other Constants fields, and finish then
                        // returns to the previous screen with the details already stored.
                        Constants.VIDEO_CATEGORY_ID = categories.get(spSelectCat.getSelectedItemPosition()).categoryId;
                        Constants.VIDEO_CATEGORY_NAME = categories.get(spSelectCat.getSelectedItemPosition()).categoryName;
                        Constants.VIDEO_TITLE = etxVideoTitle.getText().toString();
                        Constants.VIDEO_DESCRIPTION = etxVideoDescription.getText().toString();
                        Constants.isUploadVideo = true;
                        finish();
                    }
                } else {
                    // Reached whenever validateFields returns false, on top of the field error or
                    // category message it has already shown.
                    AppUtils.showMessage(txtPost, "Please Pick Up Video");
                }

            }
        });


    }

    /**
     * Checks title, category and description in that order and stops at the first failure,
     * clearing old errors first so only the current problem is flagged. Empty text fails through
     * AppUtils.isEmpty. A spinner position of 0 is the placeholder, and an empty spinner reports
     * -1 when no categories loaded, so both are rejected.
     */
    private boolean validateFields() {

        etxVideoTitle.setError(null);
        etxVideoDescription.setError(null);
        if (AppUtils.isEmpty(etxVideoTitle.getText().toString())) {
            etxVideoTitle.setError(getString(R.string.error_required));
            etxVideoTitle.requestFocus();
            return false;
        } else if (spSelectCat.getSelectedItemPosition() <= 0) {
            AppUtils.showMessage(etxVideoTitle, "Please Select Category");
            return false;
        } else if (AppUtils.isEmpty(etxVideoDescription.getText().toString())) {
            etxVideoDescription.setError(getString(R.string.error_required));
            etxVideoDescription.requestFocus();
            return false;
        }
        return true;
    }

    private void loadCategories() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body carries only the Firebase token and the device id, sent as a JSON
            // string.
            jsonObject.put("firebase_id", FirebaseInstanceId.getInstance().getToken());
            jsonObject.put("device_id", DeviceUtils.getDeviceId(this));
            // The category endpoint is resolved against the configured base URL, and the result
            // arrives later in onResponse.
            new ApiClient(this).post(ServerConfig.getUrl(this, ServerConfig.BASE_URL) + "AppCategoryList.php", jsonObject.toString(), new ApiClient.ApiCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response) {
                    Log.e(TAG, "response = " + response);
                    try {
                        // When ApiClient.hasError reports a problem, both lists and the spinner
                        // stay empty, so the form cannot pass category validation.
                        if (!ApiClient.hasError(ShareVideoActivity.this, response, false)) {
                            //Parse Response
                            final Gson gson = new Gson();
                            JSONObject jsonObject = ApiClient.parseResponse(response);

                            try {
                                ArrayList<CategoryWithImage> tmpCategory;
                                // Gson maps the Category_list array onto CategoryWithImage
                                // objects. A missing key throws JSONException, which the inner
                                // catch logs, and the spinner keeps no adapter.
                                tmpCategory = gson.fromJson(jsonObject.getJSONArray("Category_list").toString(), new TypeToken<ArrayList<CategoryWithImage>>() {
                                }.getType());
                                if (tmpCategory != null) {
                                    // Placeholder entry at position 0, rejected by validateFields()
                                    CategoryWithImage categoryWithImage = new CategoryWithImage();
                                    categoryWithImage.categoryId = "-1";
                                    categoryWithImage.categoryImage = "All";
                                    categoryWithImage.categoryName = "Please Select Category";
                                    categories.add(categoryWithImage);
                                    // The placeholder goes in first, so server categories start at
                                    // index 1. If the parse yields null nothing is added, not even
                                    // the placeholder.
                                    categories.addAll(tmpCategory);
                                }

                                // Names are copied in list order, which keeps categoryNames
                                // aligned with categories and so with spinner positions.
                                for (int i = 0; i < categories.size(); i++) {
                                    categoryNames.add(categories.get(i).categoryName);
                                }


                                ArrayAdapter<String> adapter = new ArrayAdapter<>(ShareVideoActivity.this,
                                        android.R.layout.simple_spinner_item, categoryNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Once the adapter is set, the placeholder at position 0 is the
                                // initial selection.
                                spSelectCat.setAdapter(adapter);
                                Log.e(TAG,"Size "+categories.size());

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must run before setupViews, which reads every bound
        // view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        ButterKnife.bind(this);
        setupViews();
    }
}
