/*
 * Lets the user tick up to 20 font families from the family_names array, showing each name in its
 * own downloaded typeface, and saves the ticked names under the "SelectedFonts" preference when
 * Done is tapped. onCreate loads any saved selection, then setupRecyclerView starts the first page
 * through loadMoreFonts(true). Each page's results reach FontStyleAdapter.addItems, and the
 * footer's Load more button calls loadMoreFonts(false) through onLoadMoreListener.
 * mFamilyNameSetIndex is a cursor shared by every page and by addItems. Taps on rows reach
 * onClick(View, int), which edits selectedFonts and the toolbar count.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;
import androidx.core.provider.FontsContractCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.interfaces.ClickListener;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.pojo.Font;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.DialogFactory;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_CommonUtilities;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_PrefsUtils;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view.RateThisApp;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view.StampCamera_RecyclerTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class StampCamera_AddFontFormat extends AppCompatActivity implements View.OnClickListener, ClickListener {

    EditText edtFontName;
    Button btnAdd;
    Toolbar toolbar;
    ActionBar actionBar;
    RecyclerView rvFonts;
    ProgressBar progressBar;
    FontStyleAdapter fontStyleAdapter;

    /**
     * Page size: each loadMoreFonts call requests at most 50 families, one for each slot from
     * startIndex to 49.
     */
    int elementInPage = 50;
    /**
     * Stays -1 until the array runs out mid-page, then holds the slot where the loop stopped. For
     * example, with 30 families left it becomes 30, so the callback for slot 29 delivers the
     * batch.
     */
    int lastElement = -1;
    /**
     * Family names in resource-array order, read from the position held in mFamilyNameSetIndex.
     */
    List<String> mFamilyNameSet;

    /**
     * Names currently ticked on this screen. The set is seeded from preferences, written back only
     * by Done, and its size drives both the toolbar title and the 20-item cap.
     */
    Set<String> selectedFonts;
    /**
     * Advanced once per request and never reset, so each Load more continues from where the
     * previous page stopped. addItems compares it with the array size to decide whether to drop
     * the footer.
     */
    int mFamilyNameSetIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stampcamera_activity_add_font_format);
        // Being a set, a family name can be held only once, however often it is ticked.
        selectedFonts = new ArraySet<>();
        if (StampCamera_PrefsUtils.containsKey(this, "SelectedFonts")) {
            selectedFonts.addAll(StampCamera_PrefsUtils.getList(this, "SelectedFonts", new ArraySet<String>()));
        }

        edtFontName = findViewById(R.id.edtFontName);
        btnAdd = findViewById(R.id.btnAdd);

        // Runs after selectedFonts is filled, because the title shows the saved count.
        initToolbar();
        btnAdd.setOnClickListener(this);
        // Must be found before setupRecyclerView, since the initial load makes it visible.
        progressBar = findViewById(R.id.progressBar);
        setupRecyclerView();

        RateThisApp.showRateDialogIfNeeded( this );
    }

    private void setupRecyclerView() {
        rvFonts = findViewById(R.id.rvFonts);
        rvFonts.setLayoutManager(new LinearLayoutManager(this));

        mFamilyNameSet = new ArrayList<>();
        mFamilyNameSet.addAll(Arrays.asList(getResources().getStringArray(R.array.family_names)));

        // The adapter starts empty, so addItems appends the whole first batch, including its
        // footer entry.
        fontStyleAdapter = new FontStyleAdapter(getBaseContext(), onLoadMoreListener, new ArrayList<Font>());
        rvFonts.setAdapter(fontStyleAdapter);

        loadMoreFonts(true);
        // Routes row taps to onClick(View, int) and long presses to onLongClick.
        rvFonts.addOnItemTouchListener(new StampCamera_RecyclerTouchListener(this, rvFonts, this));
    }

    /**
     * Invoked by the footer's Load more button to fetch the next page.
     */
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadMoreFonts(false);
        }
    };

    /**
     * Requests typefaces on the "fonts" handler thread and collects results in arrayList. On the
     * initial load the saved selections are requested first, marked selected, so they sit at the
     * top. The batch goes to the adapter only when the callback for the page's last index fires; a
     * failed request adds nothing, but still delivers the batch if it was the last one.
     */
    public void loadMoreFonts(final boolean isInitialLoad) {

        // Each call collects into its own list, which is handed to addItems once, when the page
        // completes.
        final ArrayList<Font> arrayList = new ArrayList<>();

        if (isInitialLoad) {
            progressBar.setVisibility(View.VISIBLE);
            for (final String familyName : selectedFonts) {
                StampCamera_CommonUtilities.requestDownload(getBaseContext(), familyName, new FontsContractCompat.FontRequestCallback() {
                    @Override
                    public void onTypefaceRetrieved(Typeface typeface) {
                        Font item = new Font();
                        item.setFamilyName(familyName);
                        item.setTypeface(typeface);
                        item.setSelected(true);
                        arrayList.add(item);
                    }

                    @Override
                    public void onTypefaceRequestFailed(int reason) {

                    }


                }, getHandlerThreadHandler());
            }

        }


        // This is read from preferences rather than from selectedFonts, so only selections already
        // saved with Done are filtered out. Names ticked on this screen since then still appear in
        // later pages.
        final Set<String> savedFonts = StampCamera_PrefsUtils.getList(this, "SelectedFonts", new ArraySet<String>());
        for (int i = startIndex; i < elementInPage; i++) {
            // Stops once every family in the array has been requested, and records where the page
            // ended for the check in the callback below.
            if (mFamilyNameSetIndex >= mFamilyNameSet.size()) {
                lastElement = i;
                break;
            }
            final String familyName = mFamilyNameSet.get(mFamilyNameSetIndex);
            // Captures this request's slot so the callback can tell whether it belongs to the
            // page's last slot.
            final int finalI = i;
            FontsContractCompat.FontRequestCallback callback = new FontsContractCompat.FontRequestCallback() {
                @Override
                public void onTypefaceRetrieved(Typeface typeface) {
                    Font item = new Font();
                    item.setFamilyName(familyName);
                    item.setTypeface(typeface);
                    // Saved selections came in through the initial-load block, so skipping them
                    // here stops them appearing twice, even once unticked. A failed request comes
                    // here with no typeface and adds nothing.
                    if (typeface != null && !savedFonts.contains(familyName)) {
                        arrayList.add(item);
                    }
                    // A full page is delivered when finalI is 49. A partial page is delivered at
                    // lastElement - 1, for example slot 29 when lastElement is 30.
                    if (finalI == elementInPage - 1 || finalI == lastElement - 1) {

                        // Only the first batch carries a footer; addItems slots later batches in
                        // ahead of it.
                        if (isInitialLoad) {
                            progressBar.setVisibility(View.GONE);
                            // null entry is shown as the "load more" footer
                            arrayList.add(null);
                        }
                        fontStyleAdapter.addItems(arrayList);
                    }
                }

                @Override
                public void onTypefaceRequestFailed(int reason) {
                    // Routes a failure through the success path with no typeface, so the page-end
                    // check still runs for the last slot.
                    onTypefaceRetrieved(null);
                }
            };


            StampCamera_CommonUtilities.requestDownload(getBaseContext(), familyName, callback, getHandlerThreadHandler());
            mFamilyNameSetIndex++;
        }


    }

    /**
     * Up behaves like Back, so it leaves without saving; only Done writes the selection.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Slot where each page's loop begins; nothing in this class changes it from 0.
     */
    int startIndex = 0;

    /**
     * Rows are Font entries, plus a trailing null entry that acts as the Load more footer while
     * families remain.
     */
    public class FontStyleAdapter extends RecyclerView.Adapter {
        Context context;
        List<Font> fontList;

        public FontStyleAdapter(Context context, OnLoadMoreListener onLoadMoreListener, List<Font> itemList) {
            this.context = context;
            this.fontList = itemList;
            this.onLoadMoreListener = onLoadMoreListener;
        }

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        public OnLoadMoreListener onLoadMoreListener;


        @Override
        public int getItemViewType(int position) {
            return fontList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        /**
         * Inserts at size - 1 so new fonts go before the footer. For example, 50 fonts plus the
         * footer is 51 entries; the next 50 go in at index 50 and the footer moves to index 100.
         * Once every family has been requested, the final entry (the footer) is removed.
         */
        public void addItems(List<Font> items) {
            if (fontList.size() == 0) {
                fontList.addAll(items);
            } else {
                fontList.addAll(fontList.size() - 1, items);
            }
            // Clearing the flag makes the next bind show the button again instead of the spinner.
            isLoading = false;
            if (mFamilyNameSet.size() == mFamilyNameSetIndex) {
                fontList.remove(fontList.size() - 1);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {

                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.stampcamera_font_style_item_view, viewGroup, false));

            } else if (viewType == VIEW_TYPE_LOADING) {

                return new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.stampcamera_item_loading, viewGroup, false));
            }
            return null;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                holder.txtName.setText(fontList.get(position).getFamilyName());
                holder.txtName.setTypeface(fontList.get(position).getTypeface());
                // The tick mirrors the Font's selected flag, which onClick(View, int) flips.
                holder.checkbox.setChecked(fontList.get(position).isSelected());
            } else if (viewHolder instanceof LoadingViewHolder) {
                final LoadingViewHolder holder = (LoadingViewHolder) viewHolder;
                // While a page is in flight, the footer shows a spinner in place of the button.
                if (isLoading) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.btnLoadMore.setVisibility(View.GONE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.btnLoadMore.setVisibility(View.VISIBLE);
                }
                // The listener is reset on every bind. A click sets isLoading before requesting
                // the page, so a rebind in the meantime keeps showing the spinner.
                holder.btnLoadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.btnLoadMore.setVisibility(View.GONE);
                        isLoading = true;
                        onLoadMoreListener.onLoadMore();

                    }
                });
            }


        }

        @Override
        public int getItemCount() {
            return fontList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Shared between footer binding and addItems: true from a Load more click until the batch
         * arrives.
         */
        boolean isLoading;

        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;
            public Button btnLoadMore;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = view.findViewById(R.id.progressBar1);
                btnLoadMore = view.findViewById(R.id.btnLoadMore);


            }
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView txtName;
            CheckBox checkbox;

            public ItemViewHolder(View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.txtName);
                checkbox = itemView.findViewById(R.id.checkbox);
            }
        }
    }


    /**
     * Created on first use by getHandlerThreadHandler and quit in onDestroy.
     */
    private Handler mHandler = null;

    /**
     * Starts one "fonts" HandlerThread on first call and returns the same handler afterwards. As a
     * result, every font request callback runs on that single background thread.
     */
    private Handler getHandlerThreadHandler() {
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
        return mHandler;
    }


    /**
     * Shows the default title when nothing is ticked, otherwise the count. onClick(View, int)
     * repeats this after each toggle.
     */
    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (selectedFonts.isEmpty()){
            toolbar.setTitle(R.string.add_font_format);
        }else{
            toolbar.setTitle(getString(R.string.font_selected,selectedFonts.size()));
        }

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.font_option, menu);

        return true;
    }

    /**
     * Done stores selectedFonts under "SelectedFonts", the key that onCreate and loadMoreFonts
     * read back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done) {
            StampCamera_PrefsUtils.putList(this, "SelectedFonts", selectedFonts);
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignores taps on the null footer. Ticking is refused once 20 names are held: the flag is
     * flipped back and a dialog is shown. For example, with 20 saved, a 21st tap leaves the row
     * unticked. Unticking removes the name.
     */
    @Override
    public void onClick(View view, int position) {
        Font item = fontStyleAdapter.fontList.get(position);
        if (item != null) {
            item.setSelected(!item.isSelected());
            if (!item.isSelected()) {
                selectedFonts.remove(item.getFamilyName());
            } else {

                if (selectedFonts.size() >= 20) {
                    item.setSelected( false );
                    DialogFactory.showDialogWithOneButton(StampCamera_AddFontFormat.this, null, getString(R.string.cannot_select_more_than_20_items), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    selectedFonts.add(item.getFamilyName());
                }
            }

            if (selectedFonts.isEmpty()){
                toolbar.setTitle(R.string.add_font_format);
            }else{
                toolbar.setTitle(getString(R.string.font_selected,selectedFonts.size()));
            }


            // Rebinds only the tapped row so its checkbox follows the new flag.
            fontStyleAdapter.notifyItemChanged( position );
        }
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    /**
     * Callback from the adapter's footer to the activity for fetching the next page.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * quitSafely lets already-queued messages finish, then stops the font thread. It only runs if
     * a handler was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.getLooper().quitSafely();
        }
    }
}
