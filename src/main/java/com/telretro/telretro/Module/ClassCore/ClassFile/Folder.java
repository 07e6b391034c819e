/*
 * A folder record holding its identity, descriptive texts, view count, size, privacy and access
 * settings, the ids it belongs to, its access permissions, its files and a parent folder id. It
 * has no logic of its own. Every field has a getter and setter, and the constructor sets every
 * field. It is Serializable, so a whole Folder can travel as an Intent extra, as FolderAdapter
 * sends it to FolderActivity.
 */
package com.telretro.telretro.Module.ClassCore.ClassFile;

import java.io.Serializable;
import java.util.List;

public class Folder implements Serializable {

    /**
     * FolderAdapter sends this value as the FolderId extra.
     */
    String id;
    String folderType;
    /**
     * FolderAdapter shows this as the row's title.
     */
    String folderTitle;
    String folderDescription;

    String folderDescription2;
    String folderDescription3;
    /**
     * Starts at zero; nothing in this class increments it.
     */
    int folderViewCount;

    /**
     * The size is kept as text and as kilobytes. Nothing here keeps the two in agreement, so
     * callers must set both.
     */
    String sizeInWords;
    int sizeInKbs;

    String folderPrivacyCode;

    String folderPublicCensorshipRating;

    String folderPublicAccess;


    String folderUploaderUserId;
    String folderEntityId;
    /**
     * A field separate from folderParentFolderId; nothing in this class relates the two.
     */
    String folderFolderId;
    String folderProjectId;
    String folderTaskId;

    //permission control
    List<FileAccessPermission> folderAccessPermissions;

    //multimedia
    List<PskFile> pskFiles;

    String folderParentFolderId;

    /**
     * Leaves every reference null and both counts at zero, for code that fills the object through
     * its setters.
     */
    public Folder(){

    }

    /**
     * The parameter order differs from the field order: sizeInWords and sizeInKbs come after
     * folderTaskId, and positional callers must follow that order.
     */
    public Folder(String id, String folderType, String folderTitle, String folderDescription, String folderDescription2, String folderDescription3, int folderViewCount, String folderPrivacyCode, String folderPublicCensorshipRating, String folderPublicAccess, String folderUploaderUserId, String folderEntityId, String folderFolderId, String folderProjectId, String folderTaskId, String sizeInWords, int sizeInKbs, List<FileAccessPermission> folderAccessPermissions, List<PskFile> pskFiles, String folderParentFolderId) {
        this.id = id;
        this.folderType = folderType;
        this.folderTitle = folderTitle;
        this.folderDescription = folderDescription;
        this.folderDescription2 = folderDescription2;
        this.folderDescription3 = folderDescription3;
        this.folderViewCount = folderViewCount;
        this.folderPrivacyCode = folderPrivacyCode;
        this.folderPublicCensorshipRating = folderPublicCensorshipRating;
        this.folderPublicAccess = folderPublicAccess;
        this.folderUploaderUserId = folderUploaderUserId;
        this.folderEntityId = folderEntityId;
        this.folderFolderId = folderFolderId;
        this.folderProjectId = folderProjectId;
        this.folderTaskId = folderTaskId;
        this.sizeInWords = sizeInWords;
        this.sizeInKbs = sizeInKbs;
        // Both lists are stored as given, so later changes to the caller's lists show up in this
        // folder.
        this.folderAccessPermissions = folderAccessPermissions;
        this.pskFiles = pskFiles;
        this.folderParentFolderId = folderParentFolderId;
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

    public String getFolderParentFolderId() {
        return folderParentFolderId;
    }

    public void setFolderParentFolderId(String folderParentFolderId) {
        this.folderParentFolderId = folderParentFolderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFolderType() {
        return folderType;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public String getFolderDescription() {
        return folderDescription;
    }

    public void setFolderDescription(String folderDescription) {
        this.folderDescription = folderDescription;
    }

    public String getFolderDescription2() {
        return folderDescription2;
    }

    public void setFolderDescription2(String folderDescription2) {
        this.folderDescription2 = folderDescription2;
    }

    public String getFolderDescription3() {
        return folderDescription3;
    }

    public void setFolderDescription3(String folderDescription3) {
        this.folderDescription3 = folderDescription3;
    }

    public int getFolderViewCount() {
        return folderViewCount;
    }

    public void setFolderViewCount(int folderViewCount) {
        this.folderViewCount = folderViewCount;
    }

    public String getFolderPrivacyCode() {
        return folderPrivacyCode;
    }

    public void setFolderPrivacyCode(String folderPrivacyCode) {
        this.folderPrivacyCode = folderPrivacyCode;
    }

    public String getFolderPublicCensorshipRating() {
        return folderPublicCensorshipRating;
    }

    public void setFolderPublicCensorshipRating(String folderPublicCensorshipRating) {
        this.folderPublicCensorshipRating = folderPublicCensorshipRating;
    }

    public String getFolderPublicAccess() {
        return folderPublicAccess;
    }

    public void setFolderPublicAccess(String folderPublicAccess) {
        this.folderPublicAccess = folderPublicAccess;
    }

    public String getFolderUploaderUserId() {
        return folderUploaderUserId;
    }

    public void setFolderUploaderUserId(String folderUploaderUserId) {
        this.folderUploaderUserId = folderUploaderUserId;
    }

    public String getFolderEntityId() {
        return folderEntityId;
    }

    public void setFolderEntityId(String folderEntityId) {
        this.folderEntityId = folderEntityId;
    }

    public String getFolderFolderId() {
        return folderFolderId;
    }

    public void setFolderFolderId(String folderFolderId) {
        this.folderFolderId = folderFolderId;
    }

    public String getFolderProjectId() {
        return folderProjectId;
    }

    public void setFolderProjectId(String folderProjectId) {
        this.folderProjectId = folderProjectId;
    }

    public String getFolderTaskId() {
        return folderTaskId;
    }

    public void setFolderTaskId(String folderTaskId) {
        this.folderTaskId = folderTaskId;
    }

    public List<FileAccessPermission> getFolderAccessPermissions() {
        return folderAccessPermissions;
    }

    public void setFolderAccessPermissions(List<FileAccessPermission> folderAccessPermissions) {
        this.folderAccessPermissions = folderAccessPermissions;
    }

    /**
     * Returns the stored list itself, so changing it changes the folder.
     */
    public List<PskFile> getPskFiles() {
        return pskFiles;
    }

    public void setPskFiles(List<PskFile> pskFiles) {
        this.pskFiles = pskFiles;
    }
}
