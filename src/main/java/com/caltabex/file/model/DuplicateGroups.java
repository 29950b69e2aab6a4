/*
 * Carries grouped file lists in separate HashMap fields, one per kind, each mapping a Long key to
 * an ArrayList of File. Callers fill it through setters and read it through getters; no method
 * does more than store or return one field's reference. It is Serializable, and so are HashMap,
 * ArrayList, Long and File, so a whole instance can go through Java serialization.
 */
package com.caltabex.file.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DuplicateGroups implements Serializable {


    /**
     * The code that fills these maps decides what each Long key means; this class never computes a
     * key or checks one.
     */
    private HashMap<Long, ArrayList<File>> jsGroups;
    private HashMap<Long, ArrayList<File>> cssGroups;
    private HashMap<Long, ArrayList<File>> datGroups;
    private HashMap<Long, ArrayList<File>> cacheGroups;
    private HashMap<Long, ArrayList<File>> nomediaGroups;
    private HashMap<Long, ArrayList<File>> emptyshowGroups;
    /**
     * Each file extension has a field of its own, named after it. Nothing here checks for
     * overlap, so one file may appear in several maps.
     */
    private HashMap<Long, ArrayList<File>> threeGpGroups;
    private HashMap<Long, ArrayList<File>> aacGroups;
    private HashMap<Long, ArrayList<File>> amrGroups;
    private HashMap<Long, ArrayList<File>> apkGroups;
    private HashMap<Long, ArrayList<File>> bmpGroups;
    /**
     * Nothing in this class assigns folderGroupsOld. Its getter returns null unless the object
     * was deserialized with it set.
     */
    private HashMap<Long, ArrayList<File>> folderGroupsOld;
    private HashMap<Long, ArrayList<File>> m4aGroups;
    private HashMap<Long, ArrayList<File>> mp3Groups;
    private HashMap<Long, ArrayList<File>> docGroups;
    private HashMap<Long, ArrayList<File>> docxGroups;
    private HashMap<Long, ArrayList<File>> flacGroups;
    private HashMap<Long, ArrayList<File>> gifGroups;
    private HashMap<Long, ArrayList<File>> htmlGroups;
    private HashMap<Long, ArrayList<File>> jpegGroups;
    /**
     * jpegGroups and jpgGroups are separate fields with no merging between them, so a caller
     * wanting all such files must read both getters.
     */
    private HashMap<Long, ArrayList<File>> jpgGroups;
    private HashMap<Long, ArrayList<File>> pngGroups;
    private HashMap<Long, ArrayList<File>> mkvGroups;
    private HashMap<Long, ArrayList<File>> pdfGroups;
    private HashMap<Long, ArrayList<File>> txtGroups;
    private HashMap<Long, ArrayList<File>> mp4Groups;
    private HashMap<Long, ArrayList<File>> oggGroups;
    private HashMap<Long, ArrayList<File>> wavGroups;
    private HashMap<Long, ArrayList<File>> webmGroups;
    private HashMap<Long, ArrayList<File>> vcfGroups;
    private HashMap<Long, ArrayList<File>> xlsxGroups;
    private HashMap<Long, ArrayList<File>> xmlGroups;
    /**
     * Thirty-three map fields in all. Adding a kind means a new field plus its getter and setter,
     * since no collection here lists them.
     */
    private HashMap<Long, ArrayList<File>> zipGroups;

    /**
     * Returns the stored reference, not a copy, so edits a caller makes to the returned map or its
     * lists change this object too.
     */
    public HashMap<Long, ArrayList<File>> getMkvGroups() {
        return mkvGroups;
    }

    /**
     * Keeps the caller's map itself, so the caller and this object share it from here on. A second
     * call drops the earlier map rather than merging with it.
     */
    public void setMkvGroups(HashMap<Long, ArrayList<File>> mkvGroups) {
        this.mkvGroups = mkvGroups;
    }

    public HashMap<Long, ArrayList<File>> getM4aGroups() {
        return m4aGroups;
    }

    public void setM4aGroups(HashMap<Long, ArrayList<File>> m4aGroups) {
        this.m4aGroups = m4aGroups;
    }

    public HashMap<Long, ArrayList<File>> getMp3Groups() {
        return mp3Groups;
    }

    public void setMp3Groups(HashMap<Long, ArrayList<File>> mp3Groups) {
        this.mp3Groups = mp3Groups;
    }

    public HashMap<Long, ArrayList<File>> getFolderGroupsOld() {
        return folderGroupsOld;
    }

    /**
     * Returns null until setWavGroups runs, since no field here has an initializer.
     */
    public HashMap<Long, ArrayList<File>> getWavGroups() {
        return wavGroups;
    }

    public void setWavGroups(HashMap<Long, ArrayList<File>> wavGroups) {
        this.wavGroups = wavGroups;
    }

    public HashMap<Long, ArrayList<File>> getFlacGroups() {
        return flacGroups;
    }

    public void setFlacGroups(HashMap<Long, ArrayList<File>> flacGroups) {
        this.flacGroups = flacGroups;
    }

    public HashMap<Long, ArrayList<File>> getApkGroups() {
        return apkGroups;
    }

    public void setApkGroups(HashMap<Long, ArrayList<File>> apkGroups) {
        this.apkGroups = apkGroups;
    }

    public HashMap<Long, ArrayList<File>> getEmptyshowGroups() {
        return emptyshowGroups;
    }

    public void setEmptyshowGroups(HashMap<Long, ArrayList<File>> emptyshowGroups) {
        this.emptyshowGroups = emptyshowGroups;
    }

    public HashMap<Long, ArrayList<File>> getJsGroups() {
        return jsGroups;
    }

    public void setJsGroups(HashMap<Long, ArrayList<File>> jsGroups) {
        this.jsGroups = jsGroups;
    }

    /**
     * A list may hold any number of files, including zero or one; nothing here requires a group to
     * have two or more.
     */
    public HashMap<Long, ArrayList<File>> getMp4Groups() {
        return mp4Groups;
    }

    public void setMp4Groups(HashMap<Long, ArrayList<File>> mp4Groups) {
        this.mp4Groups = mp4Groups;
    }

    public HashMap<Long, ArrayList<File>> getAacGroups() {
        return aacGroups;
    }

    public void setAacGroups(HashMap<Long, ArrayList<File>> aacGroups) {
        this.aacGroups = aacGroups;
    }

    public HashMap<Long, ArrayList<File>> getAmrGroups() {
        return amrGroups;
    }

    public void setAmrGroups(HashMap<Long, ArrayList<File>> amrGroups) {
        this.amrGroups = amrGroups;
    }

    /**
     * Iterating a HashMap gives no fixed key order, so anything built from this map may list
     * groups in a different order between runs.
     */
    public HashMap<Long, ArrayList<File>> getPdfGroups() {
        return pdfGroups;
    }

    public void setPdfGroups(HashMap<Long, ArrayList<File>> pdfGroups) {
        this.pdfGroups = pdfGroups;
    }

    public HashMap<Long, ArrayList<File>> getWebmGroups() {
        return webmGroups;
    }

    public void setWebmGroups(HashMap<Long, ArrayList<File>> webmGroups) {
        this.webmGroups = webmGroups;
    }

    public HashMap<Long, ArrayList<File>> getCssGroups() {
        return cssGroups;
    }

    public void setCssGroups(HashMap<Long, ArrayList<File>> cssGroups) {
        this.cssGroups = cssGroups;
    }

    public HashMap<Long, ArrayList<File>> getGifGroups() {
        return gifGroups;
    }

    public void setGifGroups(HashMap<Long, ArrayList<File>> gifGroups) {
        this.gifGroups = gifGroups;
    }

    public HashMap<Long, ArrayList<File>> getThreeGpGroups() {
        return threeGpGroups;
    }

    public void setThreeGpGroups(HashMap<Long, ArrayList<File>> threeGpGroups) {
        this.threeGpGroups = threeGpGroups;
    }

    public HashMap<Long, ArrayList<File>> getOggGroups() {
        return oggGroups;
    }

    public void setOggGroups(HashMap<Long, ArrayList<File>> oggGroups) {
        this.oggGroups = oggGroups;
    }

    /**
     * Keys are Long objects, so get(5) boxes the argument to Integer and finds nothing; a lookup
     * must pass 5L.
     */
    public HashMap<Long, ArrayList<File>> getTxtGroups() {
        return txtGroups;
    }

    public void setTxtGroups(HashMap<Long, ArrayList<File>> txtGroups) {
        this.txtGroups = txtGroups;
    }

    public HashMap<Long, ArrayList<File>> getDatGroups() {
        return datGroups;
    }

    public void setDatGroups(HashMap<Long, ArrayList<File>> datGroups) {
        this.datGroups = datGroups;
    }

    public HashMap<Long, ArrayList<File>> getPngGroups() {
        return pngGroups;
    }

    public void setPngGroups(HashMap<Long, ArrayList<File>> pngGroups) {
        this.pngGroups = pngGroups;
    }

    public HashMap<Long, ArrayList<File>> getJpgGroups() {
        return jpgGroups;
    }

    public void setJpgGroups(HashMap<Long, ArrayList<File>> jpgGroups) {
        this.jpgGroups = jpgGroups;
    }

    public HashMap<Long, ArrayList<File>> getXlsxGroups() {
        return xlsxGroups;
    }

    public void setXlsxGroups(HashMap<Long, ArrayList<File>> xlsxGroups) {
        // Whatever map is passed here is written with this object when it is serialized, including
        // edits made to it up to the moment of writing.
        this.xlsxGroups = xlsxGroups;
    }

    /**
     * The fields are independent; setting one never affects another.
     */
    public HashMap<Long, ArrayList<File>> getBmpGroups() {
        return bmpGroups;
    }

    public void setBmpGroups(HashMap<Long, ArrayList<File>> bmpGroups) {
        this.bmpGroups = bmpGroups;
    }

    public HashMap<Long, ArrayList<File>> getHtmlGroups() {
        return htmlGroups;
    }

    public void setHtmlGroups(HashMap<Long, ArrayList<File>> htmlGroups) {
        this.htmlGroups = htmlGroups;
    }

    public HashMap<Long, ArrayList<File>> getDocGroups() {
        return docGroups;
    }

    public void setDocGroups(HashMap<Long, ArrayList<File>> docGroups) {
        this.docGroups = docGroups;
    }

    public HashMap<Long, ArrayList<File>> getDocxGroups() {
        return docxGroups;
    }

    public void setDocxGroups(HashMap<Long, ArrayList<File>> docxGroups) {
        this.docxGroups = docxGroups;
    }

    /**
     * Holds only what setJpegGroups was given; nothing copies files across from jpgGroups.
     */
    public HashMap<Long, ArrayList<File>> getJpegGroups() {
        return jpegGroups;
    }

    public void setJpegGroups(HashMap<Long, ArrayList<File>> jpegGroups) {
        this.jpegGroups = jpegGroups;
    }

    public HashMap<Long, ArrayList<File>> getVcfGroups() {
        return vcfGroups;
    }

    public void setVcfGroups(HashMap<Long, ArrayList<File>> vcfGroups) {
        this.vcfGroups = vcfGroups;
    }

    public HashMap<Long, ArrayList<File>> getZipGroups() {
        return zipGroups;
    }

    public void setZipGroups(HashMap<Long, ArrayList<File>> zipGroups) {
        this.zipGroups = zipGroups;
    }

    public HashMap<Long, ArrayList<File>> getXmlGroups() {
        return xmlGroups;
    }

    public void setXmlGroups(HashMap<Long, ArrayList<File>> xmlGroups) {
        this.xmlGroups = xmlGroups;
    }

    public HashMap<Long, ArrayList<File>> getNomediaGroups() {
        return nomediaGroups;
    }

    /**
     * When several calls run, the last one wins.
     */
    public void setNomediaGroups(HashMap<Long, ArrayList<File>> nomediaGroups) {
        this.nomediaGroups = nomediaGroups;
    }

    /**
     * cacheGroups and folderGroupsOld are distinct fields; this setter never touches
     * folderGroupsOld.
     */
    public HashMap<Long, ArrayList<File>> getCacheGroups() {
        return cacheGroups;
    }

    /**
     * Changes only cacheGroups; after deserialization the field holds the map as it was when
     * written.
     */
    public void setCacheGroups(HashMap<Long, ArrayList<File>> cacheGroups) {
        this.cacheGroups = cacheGroups;
    }

}
