/*
 * Shows a legal document in a WebView inside a shared scroll view, optionally with a second copy
 * in the document's original language. onViewCreated first reads type, subject and category from
 * the arguments, which the WebView client and document parser depend on. Subclasses then call
 * fillContent to build the content views and resizeScrollView to attach them to the layout, either
 * at once or after the activity's content container has been measured. Each go-to-top control
 * scrolls the shared scroller to the top of its own document section.
 */
package com.lge.lifetracker.ui.ad.eula.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.eula.utils.CustomWebViewClient;
import com.lge.lifetracker.ui.ad.eula.utils.HtmlDocumentParser;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class BaseEulaDocumentFragment extends Fragment {
    private static final String TAG = "Health_AD:BaseEulaDocumentFragment";
    /**
     * Delay in milliseconds before the go-to-top scroll runs. At zero, the post still moves the
     * scroll to a later pass of the main message loop rather than running it inside the click.
     */
    private static final int LOADING_TIME = 0;
    /**
     * The type, subject and category fields are set in onViewCreated and are -1 when a key is
     * absent. With no arguments at all they keep Java's default of 0, which every mType == 0 test
     * then treats as a real 0.
     */
    protected int mType;
    protected int mSubject;
    protected int mCategory;
    /**
     * Both content views are built by fillContent and attached later by addContentView. Either may
     * be null if the fragment view or context was gone when it was built.
     */
    private View mContentView;
    private View mOriginalContentView;

    public BaseEulaDocumentFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("type", -1);
            mSubject = args.getInt("subject", -1);
            mCategory = args.getInt("category", -1);
        }
    }

    /**
     * Hook for subclasses to wire the activity's next button; the base version does nothing.
     */
    public void setNextButton(Button button) {
    }

    /**
     * Must run after the fragment view exists, because getWebView reads getView(). A non-empty
     * filePath is loaded as a URL. Otherwise the parser returns one or two HTML strings, and the
     * second is shown as the original-language copy. With only one string and an original locale
     * that differs from the device default, a toast names the original language instead.
     */
    protected void fillContent(View view, String filePath) {
        // Wires the main document's go-to-top control before either content path runs.
        inflateBasicEula(view);

        if (!TextUtils.isEmpty(filePath)) {
            mContentView = setContentByUrl(filePath);
        } else {
            HtmlDocumentParser parser = new HtmlDocumentParser(getContext(), mSubject, mCategory);
            Locale originalLocale = HtmlDocumentParser.getOriginalLocale();
            String[] contents = parser.getDocuments();
            // Index 0 is read without a check, so the parser must return at least one entry.
            mContentView = setContent(contents[0]);

            if (contents.length == 2) {
                mOriginalContentView = setContent(contents[1]);
            } else {
                if (!originalLocale.equals(Locale.getDefault())) {
                    Toast.makeText(this.getContext(),
                            getString(R.string.detail_language_description_default, originalLocale.getDisplayLanguage()),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The HTML is encoded as UTF-8 and then base64 before loadData, so '#', '%' and non-ASCII text
     * are not read as data-URL syntax. Returns null when no WebView could be built.
     */
    private View setContent(String content) {
        Log.i(TAG, "setContent()");
        WebView webView = getWebView();
        if (webView == null) {
            return null;
        }
        webView.loadData(Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                "text/html", "base64");
        return webView;
    }

    private View setContentByUrl(String url) {
        Log.i(TAG, "setContentByUrl: " + url);
        WebView webView = getWebView();
        if (webView == null) {
            return null;
        }
        webView.loadUrl(url);
        return webView;
    }

    /**
     * Plain-text alternative to a WebView that turns web URLs into tappable links. No WebView
     * load-complete callback fires for a TextView, so the loading indicator is hidden and the
     * scroller shown here directly.
     */
    protected View setContentToTextView(String contents) {
        TextView content = new TextView(getContext());
        content.setText(contents);
        content.setTextAppearance(android.R.style.TextAppearance);
        content.setLinksClickable(true);
        Linkify.addLinks(content, Linkify.WEB_URLS);
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.web_loading).setVisibility(View.GONE);
            view.findViewById(R.id.scroller).setVisibility(View.VISIBLE);
        }
        return content;
    }

    /**
     * Does nothing for a null fragment view or null main content. The main container's margins are
     * cleared only when the content is a WebView. An original copy, when present, goes into its
     * own container, which is made visible along with its navigation controls.
     */
    private void addContentView(View fragmentView) {
        if (fragmentView == null) return;
        LinearLayout container = fragmentView.findViewById(R.id.webview_container);
        if (mContentView instanceof WebView) {
            removeInnerPadding(container);
        }
        if (mContentView == null) return;

        container.addView(mContentView);
        if (mOriginalContentView != null) {
            container = fragmentView.findViewById(R.id.original_webview_container);
            if (mOriginalContentView instanceof WebView) {
                removeInnerPadding(container);
            }
            container.addView(mOriginalContentView);
            container.setVisibility(View.VISIBLE);
            inflateOriginalEula(fragmentView);
        }
    }

    /**
     * Only wires the main document's go-to-top control; nothing is inflated here.
     */
    private void inflateBasicEula(final View fragmentView) {
        final View documentViewContainer = fragmentView.findViewById(R.id.document_view_container);
        final View gotoTop = documentViewContainer.findViewById(R.id.goto_top);
        setMoveTop(fragmentView, documentViewContainer, gotoTop);
    }

    /**
     * Reveals the original-language section. Both its own go-to-top control and the
     * view_original_layout control are made to scroll to the top of that section.
     */
    private void inflateOriginalEula(final View fragmentView) {
        final View documentViewContainer = fragmentView.findViewById(R.id.original_document_view_container);
        documentViewContainer.setVisibility(View.VISIBLE);
        final View gotoTop = documentViewContainer.findViewById(R.id.original_goto_top);
        setMoveTop(fragmentView, documentViewContainer, gotoTop);
        final View originalLayout = fragmentView.findViewById(R.id.view_original_layout);
        originalLayout.setVisibility(View.VISIBLE);
        setMoveTop(fragmentView, documentViewContainer, originalLayout);
    }

    /**
     * Returns null when the fragment has no view or context, and callers pass that on as null
     * content. Each call builds a fresh WebView with its own client: links are enabled unless
     * mType is 0, and embedded mode is on only when mSubject is 3. The scroller turns white now
     * but becomes visible only when the client reports that loading is complete, at which point
     * the loading indicator is hidden.
     */
    private WebView getWebView() {
        final View fragmentView = getView();
        if (fragmentView == null || getContext() == null) {
            return null;
        }
        fragmentView.findViewById(R.id.scroller).setBackgroundColor(getContext().getColor(android.R.color.white));
        WebView webView = new WebView(getContext());
        CustomWebViewClient client = new CustomWebViewClient(getContext());
        client.setLinkEnable(mType != 0);
        client.setEmbedded(mSubject == 3);
        client.setOnLoadComplete(() -> {
            Log.i(TAG, "onLoadComplete()");
            fragmentView.findViewById(R.id.web_loading).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.scroller).setVisibility(View.VISIBLE);
        });
        webView.setWebViewClient(client);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        return webView;
    }

    /**
     * The scroller takes focus before its descendants, so requestFocus after scrolling lands on
     * the scroller itself rather than on a view inside the document. container.getTop() is read at
     * click time, so the target reflects the layout at that moment.
     */
    private void setMoveTop(final View fragmentView, final View container, final View gotoTop) {
        final NestedScrollView scroller = fragmentView.findViewById(R.id.scroller);
        scroller.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        gotoTop.setOnClickListener(v ->
                scroller.postDelayed(() -> {
                    scroller.smoothScrollTo(0, container.getTop());
                    scroller.requestFocus();
                }, LOADING_TIME));

        addUnderlineToTextView(gotoTop);
    }

    /**
     * Underlines the whole text of a TextView, or of each direct TextView child of a ViewGroup.
     * Deeper descendants and other view types are left unchanged.
     */
    private void addUnderlineToTextView(View v) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            SpannableString spannableString = new SpannableString(tv.getText());
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            tv.setText(spannableString);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            final int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                if (child instanceof TextView) {
                    TextView tv = (TextView) child;
                    SpannableString spannableString = new SpannableString(tv.getText());
                    spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                    tv.setText(spannableString);
                }
            }
        }
    }

    /**
     * For any mType other than 0, the content is attached straight away. For mType 0, the fragment
     * view is first given the measured height of the activity's content_fragment container and the
     * content is attached after that. Nothing happens when there is no activity.
     */
    protected void resizeScrollView(final View fragmentView) {
        if (mType != 0) {
            addContentView(fragmentView);
        } else {
            if (getActivity() == null) return;
            final View container = getActivity().findViewById(R.id.content_fragment);
            // Runs once: on its first pre-draw pass the listener removes itself and returns false,
            // which cancels that frame so the next one draws at the new height. A measured height
            // of 0 skips both the resize and the attaching of content.
            container.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            int height = container.getMeasuredHeight();
                            Log.d(TAG, "container height: " + height);
                            if (height > 0) {
                                ViewGroup.LayoutParams params = fragmentView.getLayoutParams();
                                params.height = height;
                                fragmentView.setLayoutParams(params);
                                onBackgroundResized(height);
                            }
                            container.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
        }
    }

    /**
     * Attaches the built content to the current fragment view once its height has been set.
     */
    private void onBackgroundResized(int backgroundHeightPx) {
        addContentView(getView());
    }

    /**
     * Clears the container's margins through its layout params. The cast requires the container's
     * parent to be a LinearLayout.
     */
    private void removeInnerPadding(LinearLayout container) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        container.setLayoutParams(params);
    }
}
