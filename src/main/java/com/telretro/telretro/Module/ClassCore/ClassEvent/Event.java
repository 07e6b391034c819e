/*
 * Holds an event's text, its owning entity and creator ids, and links to chat windows, a news
 * post, folders, tasks, roles, tags and sub-events. It also holds dates, sponsor details, online
 * and offline flags, attendees and a venue. Nesting between events is kept as id strings (direct
 * parent, parent root, global root) and a list of sub-event ids rather than object references, and
 * nothing here checks that they agree. Apart from plain accessors, the only logic is the
 * serialization pair. writeObject writes the default fields with the venue cleared and then
 * appends the venue by hand, and readObject must read them back in that same order.
 */
package com.telretro.telretro.Module.ClassCore.ClassEvent;

import android.location.Location;

import com.telretro.telretro.Module.ClassCore.ClassCommons.Tag;
import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.Role;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Data holder for an event and its links to chats, folders, tasks, roles and sub-events.
 * Serializing an Event requires every non-null field value other than locationVenue to be
 * Serializable, or NotSerializableException is thrown; locationVenue is written as its provider,
 * latitude, longitude and time.
 */
public class Event implements Serializable {

    String id;
    String title;
    String description;
    String type;
    String status;
    String entityId;
    String entityName;
    String creatorUserAuthId;
    String creatorUserProfileId;
    String creatorEntityUserProfileId;
    String aboutGuru;
    String whoIsThisEventFor;
    String whatWillYouLearn;
    String whatYouShouldAlreadyKnow;
    String eventProfilePic;
    String eventCoverPic;
    List<Tag> eventTags;
    List<Task> eventTasks;
    List<Role> eventRoles;
    Folder eventFolder;
    Folder eventPublicFolder;
    /**
     * Holds ids only, so this list and each sub-event's parent and root ids are kept in step by
     * callers, not by this class.
     */
    List<String> eventSubEventIds;
    /**
     * The accessors for this field are isSubEvent and setSubEvent, so bean-style introspection
     * sees a boolean property named subEvent.
     */
    boolean isSubEvent;
    String isSubEventToEventEntityId;
    String parentRootEventEntityId;
    String globalRootEventId;
    String entityManagementTeamChatWindowId;
    String baseChatWindowId;
    String baseNewsPostId;

    /**
     * java.util.Date is Serializable, so both dates go through the default write. The getters
     * return the stored Date itself, so mutating it changes this event.
     */
    Date startDate;

    Date endDate;

    String timeType;

    String duration;

    /**
     * Capitalized field names. The constructor's lowercase sponsorNotes and sponsorEntityId
     * parameters and the two setters assign to these without using this.
     */
    String SponsorNotes;

    String SponsorEntityId;

    /**
     * Independent flags: nothing here stops both, or neither, from being true.
     */
    boolean isOnline;

    boolean isOffline;


    List<EntityUserProfile> entityUserProfilesAttending;

    /**
     * Never passes through defaultWriteObject with a value. writeObject nulls it first and writes
     * four of its values separately.
     */
    Location locationVenue;

    /**
     * Leaves every reference null and every flag false.
     */
    public Event() {
    }

    /**
     * Assigns each argument without copying, so lists, dates, folders and the Location are shared
     * with the caller.
     */
    public Event(String id, String title, String description, String type, String status, String entityId, String entityName, String creatorUserAuthId, String creatorUserProfileId, String creatorEntityUserProfileId, String aboutGuru, String whoIsThisEventFor, String whatWillYouLearn, String whatYouShouldAlreadyKnow, String eventProfilePic, String eventCoverPic, List<Tag> eventTags, List<Task> eventTasks, List<Role> eventRoles, Folder eventFolder, Folder eventPublicFolder, List<String> eventSubEventIds, boolean isSubEvent, String isSubEventToEventEntityId, String parentRootEventEntityId, String globalRootEventId, String entityManagementTeamChatWindowId, String baseChatWindowId, String baseNewsPostId, Date startDate, Date endDate, String timeType, String duration, String sponsorNotes, String sponsorEntityId, boolean isOnline, boolean isOffline, List<EntityUserProfile> entityUserProfilesAttending, Location locationVenue) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.type = type;
        this.status = status;
        this.entityId = entityId;
        this.entityName = entityName;
        this.creatorUserAuthId = creatorUserAuthId;
        this.creatorUserProfileId = creatorUserProfileId;
        this.creatorEntityUserProfileId = creatorEntityUserProfileId;
        this.aboutGuru = aboutGuru;
        this.whoIsThisEventFor = whoIsThisEventFor;
        this.whatWillYouLearn = whatWillYouLearn;
        this.whatYouShouldAlreadyKnow = whatYouShouldAlreadyKnow;
        this.eventProfilePic = eventProfilePic;
        this.eventCoverPic = eventCoverPic;
        this.eventTags = eventTags;
        this.eventTasks = eventTasks;
        this.eventRoles = eventRoles;
        this.eventFolder = eventFolder;
        this.eventPublicFolder = eventPublicFolder;
        this.eventSubEventIds = eventSubEventIds;
        this.isSubEvent = isSubEvent;
        this.isSubEventToEventEntityId = isSubEventToEventEntityId;
        this.parentRootEventEntityId = parentRootEventEntityId;
        this.globalRootEventId = globalRootEventId;
        this.entityManagementTeamChatWindowId = entityManagementTeamChatWindowId;
        this.baseChatWindowId = baseChatWindowId;
        this.baseNewsPostId = baseNewsPostId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.timeType = timeType;
        this.duration = duration;
        SponsorNotes = sponsorNotes;
        SponsorEntityId = sponsorEntityId;
        this.isOnline = isOnline;
        this.isOffline = isOffline;
        this.entityUserProfilesAttending = entityUserProfilesAttending;
        this.locationVenue = locationVenue;
    }

    public String getBaseChatWindowId() {
        return baseChatWindowId;
    }

    public void setBaseChatWindowId(String baseChatWindowId) {
        this.baseChatWindowId = baseChatWindowId;
    }

    public String getBaseNewsPostId() {
        return baseNewsPostId;
    }

    public void setBaseNewsPostId(String baseNewsPostId) {
        this.baseNewsPostId = baseNewsPostId;
    }

    public String getAboutGuru() {
        return aboutGuru;
    }

    public void setAboutGuru(String aboutGuru) {
        this.aboutGuru = aboutGuru;
    }

    public String getWhoIsThisEventFor() {
        return whoIsThisEventFor;
    }

    public void setWhoIsThisEventFor(String whoIsThisEventFor) {
        this.whoIsThisEventFor = whoIsThisEventFor;
    }

    public String getWhatWillYouLearn() {
        return whatWillYouLearn;
    }

    public void setWhatWillYouLearn(String whatWillYouLearn) {
        this.whatWillYouLearn = whatWillYouLearn;
    }

    public String getWhatYouShouldAlreadyKnow() {
        return whatYouShouldAlreadyKnow;
    }

    public void setWhatYouShouldAlreadyKnow(String whatYouShouldAlreadyKnow) {
        this.whatYouShouldAlreadyKnow = whatYouShouldAlreadyKnow;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getCreatorUserAuthId() {
        return creatorUserAuthId;
    }

    public void setCreatorUserAuthId(String creatorUserAuthId) {
        this.creatorUserAuthId = creatorUserAuthId;
    }

    public String getCreatorUserProfileId() {
        return creatorUserProfileId;
    }

    public void setCreatorUserProfileId(String creatorUserProfileId) {
        this.creatorUserProfileId = creatorUserProfileId;
    }

    public String getCreatorEntityUserProfileId() {
        return creatorEntityUserProfileId;
    }

    public void setCreatorEntityUserProfileId(String creatorEntityUserProfileId) {
        this.creatorEntityUserProfileId = creatorEntityUserProfileId;
    }

    public Folder getEventFolder() {
        return eventFolder;
    }

    public void setEventFolder(Folder eventFolder) {
        this.eventFolder = eventFolder;
    }

    public Folder getEventPublicFolder() {
        return eventPublicFolder;
    }

    public void setEventPublicFolder(Folder eventPublicFolder) {
        this.eventPublicFolder = eventPublicFolder;
    }

    public List<String> getEventSubEventIds() {
        return eventSubEventIds;
    }

    public void setEventSubEventIds(List<String> eventSubEventIds) {
        this.eventSubEventIds = eventSubEventIds;
    }

    public List<Task> getEventTasks() {
        return eventTasks;
    }

    public void setEventTasks(List<Task> eventTasks) {
        this.eventTasks = eventTasks;
    }

    public List<Role> getEventRoles() {
        return eventRoles;
    }

    public void setEventRoles(List<Role> eventRoles) {
        this.eventRoles = eventRoles;
    }

    public boolean isSubEvent() {
        return isSubEvent;
    }

    public void setSubEvent(boolean subEvent) {
        isSubEvent = subEvent;
    }

    public String getIsSubEventToEventEntityId() {
        return isSubEventToEventEntityId;
    }

    public void setIsSubEventToEventEntityId(String isSubEventToEventEntityId) {
        this.isSubEventToEventEntityId = isSubEventToEventEntityId;
    }

    public String getParentRootEventEntityId() {
        return parentRootEventEntityId;
    }

    public void setParentRootEventEntityId(String parentRootEventEntityId) {
        this.parentRootEventEntityId = parentRootEventEntityId;
    }

    public String getEventProfilePic() {
        return eventProfilePic;
    }

    public void setEventProfilePic(String eventProfilePic) {
        this.eventProfilePic = eventProfilePic;
    }

    public String getEventCoverPic() {
        return eventCoverPic;
    }

    public void setEventCoverPic(String eventCoverPic) {
        this.eventCoverPic = eventCoverPic;
    }

    public List<Tag> getEventTags() {
        return eventTags;
    }

    public void setEventTags(List<Tag> eventTags) {
        this.eventTags = eventTags;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGlobalRootEventId() {
        return globalRootEventId;
    }

    public void setGlobalRootEventId(String globalRootEventId) {
        this.globalRootEventId = globalRootEventId;
    }

    public String getEntityManagementTeamChatWindowId() {
        return entityManagementTeamChatWindowId;
    }

    public void setEntityManagementTeamChatWindowId(String entityManagementTeamChatWindowId) {
        this.entityManagementTeamChatWindowId = entityManagementTeamChatWindowId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSponsorNotes() {
        return SponsorNotes;
    }

    public void setSponsorNotes(String sponsorNotes) {
        SponsorNotes = sponsorNotes;
    }

    public String getSponsorEntityId() {
        return SponsorEntityId;
    }

    public void setSponsorEntityId(String sponsorEntityId) {
        SponsorEntityId = sponsorEntityId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public List<EntityUserProfile> getEntityUserProfilesAttending() {
        return entityUserProfilesAttending;
    }

    public void setEntityUserProfilesAttending(List<EntityUserProfile> entityUserProfilesAttending) {
        this.entityUserProfilesAttending = entityUserProfilesAttending;
    }

    /**
     * Returns the stored Location itself. After a serialization round trip it is a new Location
     * that holds only provider, latitude, longitude and time.
     */
    public Location getLocationVenue() {
        return locationVenue;
    }

    public void setLocationVenue(Location locationVenue) {
        this.locationVenue = locationVenue;
    }

    /**
     * Java serialization calls this private method for this class instead of the default write.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Kept in a local variable so the field can be cleared and then restored.
        Location venue = locationVenue;
        // android.location.Location is not Serializable, so leaving it set would make
        // defaultWriteObject throw NotSerializableException. A null reference is written in its
        // place.
        locationVenue = null;
        try {
            out.defaultWriteObject();
        } finally {
            locationVenue = venue;
        }
        // The flag tells readObject whether four values follow. Example: a venue at latitude 12.5
        // and longitude 77.25 writes true, then the provider, 12.5, 77.25 and the fix time as a
        // long. A null venue writes only false.
        out.writeBoolean(venue != null);
        if (venue != null) {
            out.writeObject(venue.getProvider());
            out.writeDouble(venue.getLatitude());
            out.writeDouble(venue.getLongitude());
            // Accuracy, altitude, speed, bearing and extras are not written, so they come back
            // unset.
            out.writeLong(venue.getTime());
        }
    }

    /**
     * Must consume exactly what writeObject produced, in the same order: the default fields, the
     * flag, then provider, latitude, longitude and time.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores every other field and sets locationVenue to the null that writeObject stored.
        in.defaultReadObject();
        boolean hasVenue;
        try {
            // When nothing follows the default fields, readBoolean throws EOFException. The method
            // then returns with locationVenue as defaultReadObject left it.
            hasVenue = in.readBoolean();
        } catch (EOFException e) {
            // The stream carries no venue data.
            return;
        }
        if (hasVenue) {
            // The provider was written with writeObject, so it is read back as an object and cast
            // to String.
            Location venue = new Location((String) in.readObject());
            venue.setLatitude(in.readDouble());
            venue.setLongitude(in.readDouble());
            venue.setTime(in.readLong());
            // Assigned only after all four reads succeed, so an exception partway through leaves
            // the field as defaultReadObject set it rather than half filled.
            locationVenue = venue;
        }
    }
}
