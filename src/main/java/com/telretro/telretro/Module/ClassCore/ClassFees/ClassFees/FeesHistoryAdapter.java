package com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telretro.telretro.R;

import java.util.ArrayList;

/**
 * Each row shows one month's fee record: its month and title as the heading, then every user's
 * paid amount against the fee with PAID or UNPAID, class by class, and the totals. The row layout
 * given holds the heading in R.id.logHistoryFeeTitle and the listing in R.id.logHistoryFee.
 */
public class FeesHistoryAdapter extends ArrayAdapter<FeesMaster> {
    private Context context;
    private int mResource;

    static class ViewHolder {
        TextView feesTitle, feesDetails;
    }

    public FeesHistoryAdapter(Context context, int resource, ArrayList<FeesMaster> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeesMaster feesMaster = getItem(position);

        String title = "Fees - " + feesMaster.getMonthOfFees() + " - " + feesMaster.getTitleOfFees();
        String details = "";

        // Without a user list only the heading is shown.
        if (feesMaster.getAllUsers() != null) {
            int paidTotal = 0;
            int unpaidTotal = 0;
            String sCls = null;
            for (int i = 0; i < feesMaster.getAllUsers().size(); i++) {
                FeesEntry feesEntry = feesMaster.getAllUsers().get(i);
                // A class heading is added whenever the role title differs from the previous
                // entry's.
                if (sCls == null || !sCls.equals(feesEntry.getEntityUserProfileRoleTitle())) {
                    sCls = feesEntry.getEntityUserProfileRoleTitle();
                    details = details + "\nClass - " + sCls + "\n";
                }

                // Paid and fee are worked out as FeesAdapter does: an empty amount given counts
                // as 0, and the fee is the sum of the sub entries' amounts asked.
                int amountGiven = 0;
                if (!feesEntry.getAmountGiven().equals("")) {
                    amountGiven = Integer.parseInt(feesEntry.getAmountGiven());
                }
                int totalFee = 0;
                for (int k = 0; k < feesEntry.getFeeSubEntries().size(); k++) {
                    totalFee += feesEntry.getFeeSubEntries().get(k).getAmountAsked();
                }
                String status;
                if (amountGiven < totalFee) {
                    status = "UNPAID";
                    unpaidTotal = unpaidTotal + 1;
                } else {
                    status = "PAID";
                    paidTotal = paidTotal + 1;
                }
                details = details + feesEntry.getEntityUserName() + " : " + amountGiven + "/" + totalFee + " " + status + "\n";
            }
            // For example, 3 entries with 2 paid give "Total Entries: 3 Paid: 2 Unpaid: 1".
            details = details + "\n Total Entries: " + (paidTotal + unpaidTotal) + " Paid: " + paidTotal + " Unpaid: " + unpaidTotal;
        }

        View view = LayoutInflater.from(context).inflate(mResource, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.feesTitle = (TextView) view.findViewById(R.id.logHistoryFeeTitle);
        holder.feesDetails = (TextView) view.findViewById(R.id.logHistoryFee);
        view.setTag(holder);

        holder.feesTitle.setText(title);
        holder.feesDetails.setText(details);

        return view;
    }
}
