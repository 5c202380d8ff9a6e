/*
 * Feeds the navigation drawer rows, pairing each string of R.array.drawerMenu with the icon at the
 * same index in drawerSlike. Row views are reused when the list supplies one, and only their text
 * and image are reset.
 */
package com.lorlevel.im.testdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class MyDrawerAdapter extends BaseAdapter {

    String[] drawerMeni;

    /**
     * Icons are matched to menu strings by position, so the string array can have at most these
     * twelve entries before getView runs past the end.
     */
    int[] drawerSlike = {R.drawable.ic_view_module_white_48dp, R.drawable.ic_list_white_48dp,
            R.drawable.ic_view_comfy_white_48dp, R.drawable.ic_format_list_numbered_white_48dp, R.drawable.ic_drevo,
            R.drawable.ic_done_white_48dp, R.drawable.ic_attach_money_white_48dp, R.drawable.ic_perm_identity_white_48dp,
            R.drawable.ic_settings_white_48dp, R.drawable.ic_help_outline_white_48dp, R.drawable.ic_info_outline_white_48dp,
            R.drawable.ic_exit_to_app_white_48dp};

    private Context myContext;
    public MyDrawerAdapter(Context context) {
        myContext = context;
        drawerMeni = myContext.getResources().getStringArray(R.array.drawerMenu);
    }

    @Override
    public int getCount() {
        return drawerMeni.length;
    }

    @Override
    public Object getItem(int position) {
        return drawerMeni[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the string array's order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_vrstica, parent, false);
        }
        TextView opisDrawerja = convertView.findViewById(R.id.tvDrawerTekst);
        ImageView slikaDrawerja = convertView.findViewById(R.id.ivDrawerSlika);
        opisDrawerja.setText(drawerMeni[position]);
        slikaDrawerja.setImageResource(drawerSlike[position]);
        return convertView;
    }
}
