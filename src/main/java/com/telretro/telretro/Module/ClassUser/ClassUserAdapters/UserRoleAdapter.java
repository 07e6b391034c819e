package com.telretro.telretro.Module.ClassUser.ClassUserAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserRoleActivity;

import java.util.List;

/**
 * Lists the user's roles, each as its title and the place it is held at. On the home screen a
 * tap opens the role's chat; in the role picker (SearchUserRoleActivity) a tap makes it the role
 * the user acts as and closes the picker.
 */
public class UserRoleAdapter extends RecyclerView.Adapter<UserRoleAdapter.ViewHolder> {
    private static final String TAG = "USERROLEADAPTER";

    private List<AssignedRole> roles;
    private Context context;

    /**
     * The list is kept by reference, so a notify call after changing it refreshes the rows.
     */
    public UserRoleAdapter(List<AssignedRole> roles, Context context) {
        this.roles = roles;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_user_roles, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AssignedRole role = roles.get(position);
        holder.textTitle.setText(role.getRoleTitle());
        holder.textMetaData.setText(role.getAssignedRoleMetaData());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof SearchUserRoleActivity) {
                    selectRole(role);
                } else {
                    openRoleChat(role);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    /**
     * The course and event forms that opened the picker read the chosen role from
     * MainActivity.focusUserAssignedRole.
     */
    void selectRole(AssignedRole role) {
        LogCreator.writeLog(TAG, "selected role: " + role.getRoleTitle());
        MainActivity.focusUserAssignedRole = role;
        ((Activity) context).finish();
    }

    /**
     * ChatWindowActivity reads ROLEPOSITION as an index into ActionHomeActivity.assignedRoles, so
     * the role's index there is sent, not its row in this list.
     */
    void openRoleChat(AssignedRole role) {
        Intent intent = new Intent(context, ChatWindowActivity.class);
        intent.putExtra("CALLINGFROM", "ACTIONROLES");
        intent.putExtra("ROLE", role);
        intent.putExtra("ROLEPOSITION", "" + ActionHomeActivity.assignedRoles.indexOf(role));
        context.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textTitle, textMetaData;

        public ViewHolder(View itemView) {
            super(itemView);
            textTitle = (TextView) itemView.findViewById(R.id.textUserRoleTitle);
            textMetaData = (TextView) itemView.findViewById(R.id.textUserRoleMetaData);
        }
    }
}
