package com.caltabex.file.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds one map per category, each keyed by a Long and holding a list of files. Every field starts
 * null, and each setter replaces the whole map rather than merging into it. Getters return the
 * stored map itself, not a copy, so callers who add or remove files change this object.
 * Serializing it writes every map along with its lists and File objects.
 */
public class DuplicateGroups implements Serializable {


    /**
     * A null map means that category was never set, so callers must check for null before
     * iterating or calling size().
     */
    private HashMap<Long, ArrayList<File>> photoGroups;
    private HashMap<Long, ArrayList<File>> hiddenGroups;
    private HashMap<Long, ArrayList<File>> recentGroups;
    private HashMap<Long, ArrayList<File>> folderGroups;
    private HashMap<Long, ArrayList<File>> ringtoneGroups;
    private HashMap<Long, ArrayList<File>> cacheGroups;
    /**
     * musicGroups, audioGroups and ringtoneGroups are separate fields. Nothing here checks for
     * overlap, so one file may appear in several maps.
     */
    private HashMap<Long, ArrayList<File>> musicGroups;
    private HashMap<Long, ArrayList<File>> smallGroups;
    private HashMap<Long, ArrayList<File>> largeGroups;
    private HashMap<Long, ArrayList<File>> exactGroups;
    private HashMap<Long, ArrayList<File>> similarGroups;
    /**
     * Nothing in this class assigns folderGroupsOld. Its getter returns null unless the object
     * was deserialized with it set.
     */
    private HashMap<Long, ArrayList<File>> folderGroupsOld;
    private HashMap<Long, ArrayList<File>> rawGroups;
    private HashMap<Long, ArrayList<File>> trashGroups;
    private HashMap<Long, ArrayList<File>> tempGroups;
    private HashMap<Long, ArrayList<File>> backupGroups;
    private HashMap<Long, ArrayList<File>> logGroups;
    private HashMap<Long, ArrayList<File>> thumbGroups;
    private HashMap<Long, ArrayList<File>> iconGroups;
    private HashMap<Long, ArrayList<File>> textGroups;
    private HashMap<Long, ArrayList<File>> pdfGroups;
    private HashMap<Long, ArrayList<File>> licenseGroups;
    private HashMap<Long, ArrayList<File>> sourceGroups;
    private HashMap<Long, ArrayList<File>> sharedGroups;
    private HashMap<Long, ArrayList<File>> systemGroups;
    private HashMap<Long, ArrayList<File>> ebookGroups;
    private HashMap<Long, ArrayList<File>> downloadGroups;
    private HashMap<Long, ArrayList<File>> audioGroups;
    private HashMap<Long, ArrayList<File>> videoGroups;
    private HashMap<Long, ArrayList<File>> imageGroups;
    private HashMap<Long, ArrayList<File>> documentGroups;
    private HashMap<Long, ArrayList<File>> apkGroups;
    private HashMap<Long, ArrayList<File>> archiveGroups;

    public HashMap<Long, ArrayList<File>> getSourceGroups() {
        return sourceGroups;
    }

    public void setSourceGroups(HashMap<Long, ArrayList<File>> sourceGroups) {
        this.sourceGroups = sourceGroups;
    }

    public HashMap<Long, ArrayList<File>> getRawGroups() {
        return rawGroups;
    }

    public void setRawGroups(HashMap<Long, ArrayList<File>> rawGroups) {
        this.rawGroups = rawGroups;
    }

    public HashMap<Long, ArrayList<File>> getTrashGroups() {
        return trashGroups;
    }

    public void setTrashGroups(HashMap<Long, ArrayList<File>> trashGroups) {
        this.trashGroups = trashGroups;
    }

    public HashMap<Long, ArrayList<File>> getFolderGroupsOld() {
        return folderGroupsOld;
    }

    public HashMap<Long, ArrayList<File>> getAudioGroups() {
        return audioGroups;
    }

    public void setAudioGroups(HashMap<Long, ArrayList<File>> audioGroups) {
        this.audioGroups = audioGroups;
    }

    public HashMap<Long, ArrayList<File>> getLogGroups() {
        return logGroups;
    }

    public void setLogGroups(HashMap<Long, ArrayList<File>> logGroups) {
        this.logGroups = logGroups;
    }

    /**
     * This class never reads the Long keys; their meaning comes from the code that builds the map.
     */
    public HashMap<Long, ArrayList<File>> getExactGroups() {
        return exactGroups;
    }

    /**
     * Keeps the caller's map by reference, so later changes the caller makes show up here. Passing
     * null clears the group.
     */
    public void setExactGroups(HashMap<Long, ArrayList<File>> exactGroups) {
        this.exactGroups = exactGroups;
    }

    public HashMap<Long, ArrayList<File>> getCacheGroups() {
        return cacheGroups;
    }

    public void setCacheGroups(HashMap<Long, ArrayList<File>> cacheGroups) {
        this.cacheGroups = cacheGroups;
    }

    public HashMap<Long, ArrayList<File>> getPhotoGroups() {
        return photoGroups;
    }

    public void setPhotoGroups(HashMap<Long, ArrayList<File>> photoGroups) {
        this.photoGroups = photoGroups;
    }

    public HashMap<Long, ArrayList<File>> getEbookGroups() {
        return ebookGroups;
    }

    public void setEbookGroups(HashMap<Long, ArrayList<File>> ebookGroups) {
        this.ebookGroups = ebookGroups;
    }

    public HashMap<Long, ArrayList<File>> getSmallGroups() {
        return smallGroups;
    }

    public void setSmallGroups(HashMap<Long, ArrayList<File>> smallGroups) {
        this.smallGroups = smallGroups;
    }

    public HashMap<Long, ArrayList<File>> getLargeGroups() {
        return largeGroups;
    }

    public void setLargeGroups(HashMap<Long, ArrayList<File>> largeGroups) {
        this.largeGroups = largeGroups;
    }

    public HashMap<Long, ArrayList<File>> getSharedGroups() {
        return sharedGroups;
    }

    public void setSharedGroups(HashMap<Long, ArrayList<File>> sharedGroups) {
        this.sharedGroups = sharedGroups;
    }

    public HashMap<Long, ArrayList<File>> getVideoGroups() {
        return videoGroups;
    }

    public void setVideoGroups(HashMap<Long, ArrayList<File>> videoGroups) {
        this.videoGroups = videoGroups;
    }

    public HashMap<Long, ArrayList<File>> getHiddenGroups() {
        return hiddenGroups;
    }

    public void setHiddenGroups(HashMap<Long, ArrayList<File>> hiddenGroups) {
        this.hiddenGroups = hiddenGroups;
    }

    public HashMap<Long, ArrayList<File>> getThumbGroups() {
        return thumbGroups;
    }

    public void setThumbGroups(HashMap<Long, ArrayList<File>> thumbGroups) {
        this.thumbGroups = thumbGroups;
    }

    public HashMap<Long, ArrayList<File>> getMusicGroups() {
        return musicGroups;
    }

    public void setMusicGroups(HashMap<Long, ArrayList<File>> musicGroups) {
        this.musicGroups = musicGroups;
    }

    public HashMap<Long, ArrayList<File>> getDownloadGroups() {
        return downloadGroups;
    }

    public void setDownloadGroups(HashMap<Long, ArrayList<File>> downloadGroups) {
        this.downloadGroups = downloadGroups;
    }

    public HashMap<Long, ArrayList<File>> getSystemGroups() {
        return systemGroups;
    }

    public void setSystemGroups(HashMap<Long, ArrayList<File>> systemGroups) {
        this.systemGroups = systemGroups;
    }

    public HashMap<Long, ArrayList<File>> getRecentGroups() {
        return recentGroups;
    }

    public void setRecentGroups(HashMap<Long, ArrayList<File>> recentGroups) {
        this.recentGroups = recentGroups;
    }

    public HashMap<Long, ArrayList<File>> getLicenseGroups() {
        return licenseGroups;
    }

    public void setLicenseGroups(HashMap<Long, ArrayList<File>> licenseGroups) {
        this.licenseGroups = licenseGroups;
    }

    public HashMap<Long, ArrayList<File>> getPdfGroups() {
        return pdfGroups;
    }

    public void setPdfGroups(HashMap<Long, ArrayList<File>> pdfGroups) {
        this.pdfGroups = pdfGroups;
    }

    public HashMap<Long, ArrayList<File>> getDocumentGroups() {
        return documentGroups;
    }

    public void setDocumentGroups(HashMap<Long, ArrayList<File>> documentGroups) {
        this.documentGroups = documentGroups;
    }

    /**
     * similarGroups and exactGroups are independent; setting one never affects the other.
     */
    public HashMap<Long, ArrayList<File>> getSimilarGroups() {
        return similarGroups;
    }

    public void setSimilarGroups(HashMap<Long, ArrayList<File>> similarGroups) {
        this.similarGroups = similarGroups;
    }

    public HashMap<Long, ArrayList<File>> getIconGroups() {
        return iconGroups;
    }

    public void setIconGroups(HashMap<Long, ArrayList<File>> iconGroups) {
        this.iconGroups = iconGroups;
    }

    public HashMap<Long, ArrayList<File>> getTempGroups() {
        return tempGroups;
    }

    public void setTempGroups(HashMap<Long, ArrayList<File>> tempGroups) {
        this.tempGroups = tempGroups;
    }

    public HashMap<Long, ArrayList<File>> getBackupGroups() {
        return backupGroups;
    }

    public void setBackupGroups(HashMap<Long, ArrayList<File>> backupGroups) {
        this.backupGroups = backupGroups;
    }

    public HashMap<Long, ArrayList<File>> getTextGroups() {
        return textGroups;
    }

    public void setTextGroups(HashMap<Long, ArrayList<File>> textGroups) {
        this.textGroups = textGroups;
    }

    public HashMap<Long, ArrayList<File>> getImageGroups() {
        return imageGroups;
    }

    public void setImageGroups(HashMap<Long, ArrayList<File>> imageGroups) {
        this.imageGroups = imageGroups;
    }

    public HashMap<Long, ArrayList<File>> getArchiveGroups() {
        return archiveGroups;
    }

    public void setArchiveGroups(HashMap<Long, ArrayList<File>> archiveGroups) {
        this.archiveGroups = archiveGroups;
    }

    public HashMap<Long, ArrayList<File>> getApkGroups() {
        return apkGroups;
    }

    public void setApkGroups(HashMap<Long, ArrayList<File>> apkGroups) {
        this.apkGroups = apkGroups;
    }

    public HashMap<Long, ArrayList<File>> getRingtoneGroups() {
        return ringtoneGroups;
    }

    public void setRingtoneGroups(HashMap<Long, ArrayList<File>> ringtoneGroups) {
        this.ringtoneGroups = ringtoneGroups;
    }

    /**
     * folderGroups and folderGroupsOld are distinct fields; this setter never touches
     * folderGroupsOld.
     */
    public HashMap<Long, ArrayList<File>> getFolderGroups() {
        return folderGroups;
    }

    public void setFolderGroups(HashMap<Long, ArrayList<File>> folderGroups) {
        this.folderGroups = folderGroups;
    }

}
