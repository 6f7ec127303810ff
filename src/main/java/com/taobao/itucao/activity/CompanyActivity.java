/*
 * Lists companies in one of two modes held in type: by location (0, using locationId) or by name
 * search (1, using companyName). The screen starts with a name search for "热门公司". Every fetch goes
 * through initCompanies, whose callback parses the reply, attaches logos from a file cache or a
 * download, and posts the list to mHandler. The handler replaces (278) or appends (276) the
 * adaptor's contents before a 324 message ends loading. onRefresh and onLoadMore rebuild the URL
 * from whichever mode is current, so type, companyName and locationId must be set together. The
 * location picker, the search popup and the add-company screen all report back through
 * onActivityResult or addFromSearch.
 */
package com.taobao.itucao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.itucao.Itucao;
import com.taobao.itucao.R;
import com.taobao.itucao.adaptor.CompanyAdaptor;
import com.taobao.itucao.annotation.GestureListener;
import com.taobao.itucao.http.HttpConnection;
import com.taobao.itucao.model.Company;
import com.taobao.itucao.util.Const;
import com.taobao.itucao.util.FileUtils;
import com.taobao.itucao.util.ImageUtils;
import com.taobao.itucao.util.JsonUtil;
import com.taobao.itucao.view.XListView;

import java.io.File;
import java.util.List;

/**
 * 公司一览界面
 * 
 */
public class CompanyActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener,
        View.OnClickListener {

    private XListView companyList;

    private CompanyAdaptor companyAdaptor;

    private Handler mHandler;

    private TextView companyTitle;

    /**
     * Built on the first search tap and then kept; see createFilterPopupWindow.
     */
    private PopupWindow filterPopupWindow;

    /**
     * Hidden in search mode and for locationId 1, shown for every other location.
     */
    private Button addButton;
    
    /**
     * Search term for mode 1; the value "热门公司" also changes how onLoadMore computes its offset.
     */
    private String companyName;
    
    /**
     * Set only from the location picker's result; used by mode 0 fetches and passed to the
     * add-company screen.
     */
    private long locationId;

    /**
     * Passed to the location picker so it can show the current choice; reset to null by every
     * search.
     */
    private String locationName;
    
    /**
     * Anchor below which the search popup drops down.
     */
    private RelativeLayout companyHead;// 头部
    
    private int type;// 0代表地址检索，1代表搜索检索

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_list);

        // 初始化页面参数
        companyHead = (RelativeLayout) findViewById(R.id.company_head);
        addButton = (Button) findViewById(R.id.company_add);
        addButton.setOnClickListener(this);
        Button search = (Button) findViewById(R.id.company_search);
        search.setOnClickListener(this);
        Button refresh = (Button) findViewById(R.id.company_refresh);
        refresh.setOnClickListener(this);
        
        companyTitle = (TextView) findViewById(R.id.company_title);
        companyTitle.setOnClickListener(this);

        companyList = ((XListView) findViewById(R.id.company_list));
        companyList.setOnItemClickListener(this);

        // 276 appends a list, 278 replaces it, and 322/324 start and end the loading indicator.
        mHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                List<Company> companies;
                switch (msg.what) {
                // 开始加载
                case 322:
                    startLoading();
                    break;
                // 结束加载
                case 324:
                    endLoading();
                    break;
                // 追加公司列表
                case 276:
                    // msg.obj is the list built in initCompanies, and it can be null when the JSON
                    // conversion returns null.
                    companies = (List<Company>) msg.obj;
                    // When appending, a null or empty list only shows a toast and leaves the
                    // current rows.
                    if (companies != null && !companies.isEmpty()) {
                        companyAdaptor.addAll(companies);
                    }
                    else {
                        displayToast("没有更多公司了，看看别的地区吧！");
                    }
                    break;
                // 刷新公司列表
                case 278:
                    companies = (List<Company>) msg.obj;
                    // The list is cleared before the check, so a refresh with no results both
                    // empties the list and shows the toast.
                    companyAdaptor.clear();
                    if (companies != null && !companies.isEmpty()) {
                        companyAdaptor.addAll(companies);
                    }
                    else {
                        displayToast("没有更多公司了，看看别的地区吧！");
                    }
                    break;
                }
            }
        };

        // 绑定数据
        companyAdaptor = new CompanyAdaptor(this);
        companyList.setAdapter(companyAdaptor);
        companyList.setXListViewListener(this);
        
        // 添加热门公司
        addFromSearch("热门公司");
    }
    
    /**
     * Switches to search mode: type becomes 1 and the list is replaced with results for name from
     * -1. The add button is hidden and locationName is cleared, so the picker opens with no
     * preselection.
     */
    private void addFromSearch(String name) {
        companyName = name;
        type = 1;
        initCompanies(Const.getCompanies(companyName, -1), 278);
        addButton.setVisibility(View.GONE);
        companyTitle.setText(companyName);
        locationName = null;
    }

    private void initCompanies(String url, final int mType) {
        startLoading();
        try {
            HttpConnection connection = new HttpConnection();
            connection.get(url, new HttpConnection.CallbackListener() {
                @Override
                public void callBack(Object _result) {
                    String result = (String) _result;
                    if (result.startsWith(HttpConnection.FAIL)) {
                        displayToast("获取公司列表失败，请检查网络");
                    }
                    else {
                        // No key name is passed here, unlike the "comments" key used for comment
                        // replies.
                        final List<Company> companies = JsonUtil.convert(Company.class, result, null);
                        if (companies != null) {
                            for (final Company company : companies) {
                                String photo = company.getPhoto();
                                // Only photo names ending in ".png" get a bitmap; other companies
                                // are left without one.
                                if (photo != null && photo.endsWith(".png")) {
                                    // The cache path comes from the same photo URL that is
                                    // downloaded below, so a saved download is found on the next
                                    // load.
                                    final File cache = FileUtils.getRealFile(Const.getCompanyPhoto(photo));
                                    if (cache.exists()) {
                                        // On a cache hit the file is decoded right here, inside
                                        // the network callback.
                                        company.setBitmap(ImageUtils.decodeFile(cache));
                                    }
                                    else {
                                        // This code does not wait for the download before posting
                                        // the list. The bitmap is set on the same Company object
                                        // whenever its callback fires, and non-Bitmap results are
                                        // ignored.
                                        new HttpConnection().bitmap(Const.getCompanyPhoto(photo), new HttpConnection.CallbackListener() {
                                            @Override
                                            public void callBack(Object result) {
                                                if(result instanceof Bitmap) {
                                                    Bitmap bitmap = (Bitmap) result;
                                                    company.setBitmap(bitmap);
                                                    // Saving to the cache file at quality 100 means
                                                    // later loads take the cache branch.
                                                    ImageUtils.saveAsFile(bitmap, cache, 100);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        // Posted even when companies is null; both handler cases treat null like
                        // an empty list.
                        Message msg = Message.obtain(mHandler, mType);
                        msg.obj = companies;
                        mHandler.sendMessage(msg);
                    }
                    // Sent after the list message on both branches, ending the loading started in
                    // initCompanies.
                    mHandler.sendEmptyMessage(324);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The adaptor index is one less than the list position, so a tap at position 1 opens item
        // 0.
        position = position - 1;
        Company company = companyAdaptor.getItem(position);
        Intent intent = new Intent();
        intent.setClass(this, CommentListActivity.class);
        Bundle bundle = new Bundle();
        // These two extras are exactly what CommentListActivity.initParams reads.
        bundle.putLong("company_id", company.getId());
        bundle.putString("company_name", company.getCompanyName());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from -1 in the current mode and replaces the list.
        if(this.type == 0) {
            initCompanies(Const.getCompanies(locationId, -1), 278);
        }
        else {
            initCompanies(Const.getCompanies(companyName, -1), 278);
        }
        companyList.onLoad();
    }

    @Override
    public void onLoadMore() {
        // The next page normally starts from the adaptor's getTo().
        long from = companyAdaptor.getTo();
        if(this.type == 0) {
            initCompanies(Const.getCompanies(locationId, from), 276);
        }
        else {
            // For the "热门公司" search the offset is the row count instead; for example, with 20
            // companies shown the next request asks from 20.
            if(companyName.equals("热门公司")) {
                from = companyAdaptor.size();
            }
            initCompanies(Const.getCompanies(companyName, from), 276);
        }
        companyList.onLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.company_add:
            Intent addIntent = new Intent();
            addIntent.setClass(this, AddCompanyActivity.class);
            // Request code 326 refreshes the list on any result, see onActivityResult.
            addIntent.putExtra("location_id", locationId);
            startActivityForResult(addIntent, 326);
            break;
        case R.id.company_title:
            Intent intent = new Intent();
            intent.setClass(this, LocationActivity.class);
            Bundle bundle = new Bundle();
            // Null after any search, so the picker gets no current location then.
            bundle.putString("location_name", this.locationName);
            intent.putExtras(bundle);
            startActivityForResult(intent, 312);
            break;
        case R.id.company_search:
            createFilterPopupWindow();
            // The first tap creates the window and shows it. Later taps find it already built, so
            // createFilterPopupWindow dismisses it and it is shown again here, without being
            // rebuilt.
            filterPopupWindow.showAsDropDown(companyHead);
            break;
        case R.id.company_refresh:
            onRefresh();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a location-picker return (request 312) with result 320 changes the mode.
        if (requestCode == 312 && resultCode == 320) {
            Bundle bundle = data.getExtras();
            locationName = bundle.getString("location_name");
            // An empty or missing name reloads nothing, though locationName has already been
            // overwritten.
            if (!TextUtils.isEmpty(locationName)) {
                // The picker's "热门公司" entry switches to search mode instead of a location.
                if(locationName.equals("热门公司")) {
                    companyName = locationName;
                    addFromSearch(companyName);
                }
                else {
                    type = 0;
                    companyTitle.setText(locationName);
                    locationId = bundle.getLong("location_id");
                    initCompanies(Const.getCompanies(locationId, -1), 278);
                    // Location id 1 hides the add button, the same as search mode does.
                    if(locationId == 1) {
                        addButton.setVisibility(View.GONE);
                    }
                    else {
                        addButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        else if (requestCode == 326) {
            // Any result from the add-company screen refreshes the current mode after a one-second
            // sleep.
            sleep(1000);
            onRefresh();
        }
    }

    private void createFilterPopupWindow() {
        // Once the window exists it is only dismissed here, never rebuilt.
        if (filterPopupWindow != null) {
            filterPopupWindow.dismiss();
            return;
        }
        else {
            initFilterPopupWindow();
        }
    }

    private void initFilterPopupWindow() {
        View popupWindow_view = inflater.inflate(R.layout.search_edit_layout, null);
        // Full width and focusable, built from the search layout.
        filterPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        filterPopupWindow.setBackgroundDrawable(dw);
        // An upward fling anywhere on the popup dismisses it.
        filterPopupWindow.setTouchInterceptor(new GestureListener(CompanyActivity.this) {
            @Override
            protected void flingUp() {
                if (filterPopupWindow.isShowing()) {
                    filterPopupWindow.dismiss();
                }
            }
        });
        filterPopupWindow.update();
        filterPopupWindow.setAnimationStyle(R.style.pulldown);

        final AutoCompleteTextView searchEditText = (AutoCompleteTextView) popupWindow_view.findViewById(R.id.search_edittext);
        final ImageView groupSearchEditDelete = (ImageView) popupWindow_view.findViewById(R.id.search_edit_delete);

        View searchConfirm = popupWindow_view.findViewById(R.id.search_btn);
        searchConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Editable text = searchEditText.getText();
                // Empty text only shows a toast and keeps the popup open.
                if (TextUtils.isEmpty(text)) {
                    displayToast("公司名不能为空");
                }
                else {
                    // A valid search replaces the list in search mode and then closes the popup.
                    addFromSearch(text.toString());
                    filterPopupWindow.dismiss();
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while the box holds text.
                String searchText = searchEditText.getText().toString();
                if (TextUtils.isEmpty(searchText)) {
                    groupSearchEditDelete.setVisibility(View.GONE);
                }
                else {
                    groupSearchEditDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        groupSearchEditDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which then hides this icon.
                searchEditText.setText("");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving; the cancel button only closes the dialog.
        new AlertDialog.Builder(CompanyActivity.this).setMessage("真的要退出吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                try {
                    finish();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    // The exit sits in finally, so the process ends even if finish throws.
                    System.exit(0);
                }
            }
        }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The status bar height is measured only once, as the top of the visible display frame,
        // while the stored value is still 0.
        if (Itucao.statusBarHeight == 0) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            Itucao.statusBarHeight = frame.top;
        }
    }

}
