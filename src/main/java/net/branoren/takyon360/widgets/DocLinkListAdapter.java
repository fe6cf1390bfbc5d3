/*
 * Shows each document link in its own RecyclerView row, as a WebView that loads the link with
 * JavaScript enabled. The list comes from the constructor or addAll, addMore appends to it, and
 * clearAll empties it. Each of these calls notifyDataSetChanged, so getItemCount and
 * onBindViewHolder read the current list.
 */
package net.branoren.takyon360.widgets;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.branoren.takyon360.R;

public class DocLinkListAdapter extends RecyclerView.Adapter<DocLinkListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<String> docLinkStringArrayList;

    public DocLinkListAdapter(Context context, ArrayList<String> docLinkStringArrayList) {
        this.context = context;
        this.docLinkStringArrayList = docLinkStringArrayList;
    }

    @NonNull
    @Override
    public DocLinkListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_doc, parent, false);
        return new DocLinkListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DocLinkListAdapter.MyViewHolder holder, int position) {
        // Each position's string is handed to the WebView as a URL.
        String file_url = docLinkStringArrayList.get(position);
        String pdf = "<html><body><br><iframe src=" + file_url +
                " width=100% height=480 allowfullscreen=\"allowfullscreen\" mozallowfullscreen=\"mozallowfullscreen\" msallowfullscreen=\"msallowfullscreen\" oallowfullscreen=\"oallowfullscreen\" webkitallowfullscreen=\"webkitallowfullscreen\"></iframe></body></html>";

        // Set on every bind because a recycled holder's WebView is reused for other positions.
        holder.webView.getSettings().setJavaScriptEnabled(true);
        Log.d("TAG", "onBindViewHolder: "+pdf);
        holder.webView.loadUrl(file_url);
        // Giving the WebView a client keeps pages it navigates to inside the WebView instead of
        // handing them to another app; the override only passes the finish event to the default
        // handling.
        holder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return docLinkStringArrayList.size();
    }

    /**
     * Empties the current list in place, then holds the passed list by reference and redraws.
     */
    public void addAll(ArrayList<String> docLinkStringArrayList) {
        clearAll();
        this.docLinkStringArrayList = docLinkStringArrayList;
        notifyDataSetChanged();
    }

    public void clearAll() {
        this.docLinkStringArrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the list already held, which after the constructor or addAll is the caller's own
     * list object.
     */
    public void addMore(ArrayList<String> docLinkStringArrayList) {
        this.docLinkStringArrayList.addAll(docLinkStringArrayList);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wv)
        WebView webView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
