/*
 * Lists fonts as rows that each show sample text in one font from AppData.fontFiles plus a row
 * number. Each row has a heart icon. Tapping the heart saves that font and its number style to
 * preferences and closes FontStyleActivity. selectedIndex marks the saved row. Row index i must be
 * valid in ids, AppData.fontFiles and AppData.numberStyles.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.activity.FontStyleActivity;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontViewHolder> {

    Context context;
    /**
     * The row count comes from this array. Each entry must parse as a long for getItemId, or it
     * throws NumberFormatException.
     */
    String[] ids;
    String[][] details;
    String sampleText;
    /**
     * Index of the row whose heart is filled. It starts from the constructor value and changes on
     * each heart tap.
     */
    private int selectedIndex;
    int mode;
    int position;
    /**
     * Static, so it applies to every adapter instance and hides or shows the number column on the
     * next bind.
     */
    public static boolean numberVisible = true;


    public FontStyleAdapter(Context context, String[] ids, String[][] details, String sampleText, int mode, int selectedIndex) {
        this.context = context;
        this.ids = ids;
        this.details = details;
        this.sampleText = sampleText;
        this.mode = mode;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        if (FontStyleAdapter.numberVisible) {
            holder.numberLayout.setVisibility(View.VISIBLE);
        } else {
            holder.numberLayout.setVisibility(View.GONE);
        }
        // Rewritten on every bind, so "pos" always holds the current selectedIndex.
        PreferenceHelper.putInt(context, "pos", selectedIndex);
        if (selectedIndex == position) {
            holder.favoriteIcon.setImageResource(R.drawable.fill);
            holder.favoriteIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.ic_like);
            holder.favoriteIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
        }
        // Keeps only the index of the most recently bound row.
        this.position = position;
        // Without custom text the digits are shown as the font sample
        if (sampleText.equalsIgnoreCase(" ") || sampleText.isEmpty()) {
            // Empty text or a single space counts as "no text". In both branches, the typeface is
            // loaded from the assets folder "font/" plus AppData.fontFiles at this position.
            holder.sampleView.setText("0123456789");
            String fontFile = AppData.fontFiles[position];
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "font/" + fontFile);
            holder.sampleView.setTypeface(typeface);
        } else {
            holder.sampleView.setText(sampleText);
            String fontFile = AppData.fontFiles[position];
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "font/" + fontFile);
            holder.sampleView.setTypeface(typeface);
        }
        // The number shown starts at 1, so position 0 shows "1".
        holder.numberView.setText((position + 1) + "");
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.text_view_raw, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are the parsed ids entries, for example "12" gives 12.
        return Long.parseLong(ids[position]);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView sampleView;
        ImageView favoriteIcon;
        ImageView numberBorder, mainBorder;
        TextView numberView;
        LinearLayout numberLayout;


        public FontViewHolder(View v) {
            super(v);
            sampleView = v.findViewById(R.id.textView);
            favoriteIcon = v.findViewById(R.id.img_un_fav);
            numberBorder = v.findViewById(R.id.num_boarder);
            mainBorder = v.findViewById(R.id.main_boarder);
            numberView = v.findViewById(R.id.number);
            numberLayout = v.findViewById(R.id.numberlayout);
            favoriteIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_un_fav) {
                // getAdapterPosition is read when the tap happens, so the row stays correct even
                // if items have moved since the bind.
                selectedIndex = getAdapterPosition();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // That row's number style is stored as JSON under "number". The same index goes
                // under "position" and the font file name under "fontStyle2".
                String numberJson = gson.toJson(AppData.numberStyles[selectedIndex]);
                Log.e("like_position", AppData.numberStyles[selectedIndex][0] + " <- like_position -> " + selectedIndex);
                PreferenceHelper.putString(context, "number", numberJson);
                PreferenceHelper.putInt(context, "position", selectedIndex);
                PreferenceHelper.putString(context, "fontStyle2", AppData.fontFiles[selectedIndex]);
                // Rebinds every row so only the new heart is filled. FontStyleActivity is then
                // closed through its static instance, if one is set.
                notifyDataSetChanged();
                if (FontStyleActivity.instance != null)
                    FontStyleActivity.instance.finish();
            }
        }
    }
}
