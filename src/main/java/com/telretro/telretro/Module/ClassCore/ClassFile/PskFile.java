/*
 * Holds the descriptive, ownership and access metadata of one stored file as a mutable bean. It
 * covers where the file lives, its type and titles, its view count, and its privacy and access
 * strings. It also carries the ids linking it to an uploader, entity, folder, project, task and
 * news post, two size values, and a list of FileAccessPermission entries. An instance is built
 * either with the all-fields constructor or with the empty constructor followed by setters, in any
 * order. Every accessor reads or writes exactly one field with no validation, conversion or
 * copying, so the class enforces no rule between its values.
 */
package com.telretro.telretro.Module.ClassCore.ClassFile;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so serializing an instance only succeeds if
 * the runtime list and each FileAccessPermission in it are serializable. With no serialVersionUID
 * declared, the JVM derives one from the class shape, so adding, removing or renaming fields
 * changes it.
 */
public class PskFile implements Serializable {
    /**
     * Package-private, like every field here, so code in this package can read and write the
     * fields directly without going through the setters.
     */
    String id;
    String fileURL;
    String fileType;
    String fileTitle;
    String fileDescription;
    String fileDescription2;
    String fileDescription3;
    /**
     * No bounds are enforced: the constructor and setter accept any int, including negatives, and
     * nothing here increments it.
     */
    int fileViewCount;
    String filePrivacyCode;
    String filePublicCensorshipRating;
    String filePublicAccess;
    String fileUploaderUserId;
    String fileEntityId;
    String fileFolderId;
    String fileProjectId;
    String fileTaskId;
    String fileTaskAssignedId;
    /**
     * Kept as a String, unlike sizeInKbs, so nothing here parses it or keeps the two sizes
     * consistent; an instance can carry a size text that disagrees with sizeInKbs.
     */
    String sizeInWords;
    int sizeInKbs;
    String baseNewsPostId;


    /**
     * Leaves every String and the permission list null and both int fields 0, so callers must fill
     * them through setters before relying on them.
     */
    public PskFile() {
    }

    /**
     * Takes one argument per field, with the permission list last. It stores the list reference as
     * given, so later changes the caller makes to that list show up in this object.
     */
    public PskFile(String id, String fileURL, String fileType, String fileTitle, String fileDescription, String fileDescription2, String fileDescription3, int fileViewCount, String filePrivacyCode, String filePublicCensorshipRating, String filePublicAccess, String fileUploaderUserId, String fileEntityId, String fileFolderId, String fileProjectId, String fileTaskId, String fileTaskAssignedId, String sizeInWords, int sizeInKbs, String baseNewsPostId, List<FileAccessPermission> fileAccessPermissions) {
        this.id = id;
        this.fileURL = fileURL;
        this.fileType = fileType;
        this.fileTitle = fileTitle;
        this.fileDescription = fileDescription;
        this.fileDescription2 = fileDescription2;
        this.fileDescription3 = fileDescription3;
        this.fileViewCount = fileViewCount;
        this.filePrivacyCode = filePrivacyCode;
        this.filePublicCensorshipRating = filePublicCensorshipRating;
        this.filePublicAccess = filePublicAccess;
        this.fileUploaderUserId = fileUploaderUserId;
        this.fileEntityId = fileEntityId;
        this.fileFolderId = fileFolderId;
        this.fileProjectId = fileProjectId;
        this.fileTaskId = fileTaskId;
        this.fileTaskAssignedId = fileTaskAssignedId;
        this.sizeInWords = sizeInWords;
        this.sizeInKbs = sizeInKbs;
        this.baseNewsPostId = baseNewsPostId;
        this.fileAccessPermissions = fileAccessPermissions;
    }

    public String getFileTaskAssignedId() {
        return fileTaskAssignedId;
    }

    public void setFileTaskAssignedId(String fileTaskAssignedId) {
        this.fileTaskAssignedId = fileTaskAssignedId;
    }

    public String getBaseNewsPostId() {
        return baseNewsPostId;
    }

    public void setBaseNewsPostId(String baseNewsPostId) {
        this.baseNewsPostId = baseNewsPostId;
    }

    public String getSizeInWords() {
        return sizeInWords;
    }

    public void setSizeInWords(String sizeInWords) {
        this.sizeInWords = sizeInWords;
    }

    public int getSizeInKbs() {
        return sizeInKbs;
    }

    public void setSizeInKbs(int sizeInKbs) {
        this.sizeInKbs = sizeInKbs;
    }

    /**
     * Declared after the first accessors but still assigned by the full constructor, since a
     * field's position in the source does not affect assignment; it stays null after the
     * no-argument constructor.
     */
    List<FileAccessPermission> fileAccessPermissions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getFileDescription() {
        return fileDescription;
    }

    public void setFileDescription(String fileDescription) {
        this.fileDescription = fileDescription;
    }

    public String getFileDescription2() {
        return fileDescription2;
    }

    public void setFileDescription2(String fileDescription2) {
        this.fileDescription2 = fileDescription2;
    }

    public String getFileDescription3() {
        return fileDescription3;
    }

    public void setFileDescription3(String fileDescription3) {
        this.fileDescription3 = fileDescription3;
    }

    public int getFileViewCount() {
        return fileViewCount;
    }

    public void setFileViewCount(int fileViewCount) {
        this.fileViewCount = fileViewCount;
    }

    public String getFilePrivacyCode() {
        return filePrivacyCode;
    }

    public void setFilePrivacyCode(String filePrivacyCode) {
        this.filePrivacyCode = filePrivacyCode;
    }

    public String getFilePublicCensorshipRating() {
        return filePublicCensorshipRating;
    }

    public void setFilePublicCensorshipRating(String filePublicCensorshipRating) {
        this.filePublicCensorshipRating = filePublicCensorshipRating;
    }

    public String getFilePublicAccess() {
        return filePublicAccess;
    }

    public void setFilePublicAccess(String filePublicAccess) {
        this.filePublicAccess = filePublicAccess;
    }

    public String getFileUploaderUserId() {
        return fileUploaderUserId;
    }

    public void setFileUploaderUserId(String fileUploaderUserId) {
        this.fileUploaderUserId = fileUploaderUserId;
    }

    public String getFileEntityId() {
        return fileEntityId;
    }

    public void setFileEntityId(String fileEntityId) {
        this.fileEntityId = fileEntityId;
    }

    public String getFileFolderId() {
        return fileFolderId;
    }

    public void setFileFolderId(String fileFolderId) {
        this.fileFolderId = fileFolderId;
    }

    public String getFileProjectId() {
        return fileProjectId;
    }

    public void setFileProjectId(String fileProjectId) {
        this.fileProjectId = fileProjectId;
    }

    public String getFileTaskId() {
        return fileTaskId;
    }

    public void setFileTaskId(String fileTaskId) {
        this.fileTaskId = fileTaskId;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this file's permissions directly.
     */
    public List<FileAccessPermission> getFileAccessPermissions() {
        return fileAccessPermissions;
    }

    public void setFileAccessPermissions(List<FileAccessPermission> fileAccessPermissions) {
        this.fileAccessPermissions = fileAccessPermissions;
    }
}
