/*
 * Holds an e-book package's metadata as fourteen strings plus an integer file type. The
 * constructor passes TYPE_OPFBLOCK to the XmlObject base, and each field is read and written only
 * through its own getter and setter.
 */
package com.priviren.guardpeople.xmlparser.data;

/**
 * The Dublin Core metadata of an e-book package, and its file type.
 */
public class XebOpfBlock extends XmlObject {

	/**
	 * All text fields start null until a setter runs, and no value is checked.
	 */
	private String title;
	private String creator;
	private String subject;
	private String description;
	private String publisher;
	private String contributor;
	/**
	 * Kept as raw text; no date parsing happens here.
	 */
	private String date;
	/**
	 * Stored as given and independent of fileType; neither setter changes the other field.
	 */
	private String format;
	private String identifier;
	private String source;
	private String language;
	private String relation;
	private String coverage;
	private String rights;
	/**
	 * Stays 0 until set; nothing here defines what its values mean.
	 */
	private int fileType;
	
	/**
	 * Every instance carries TYPE_OPFBLOCK in its base.
	 */
	public XebOpfBlock() {
		super(TYPE_OPFBLOCK);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getContributor() {
		return contributor;
	}

	public void setContributor(String contributor) {
		this.contributor = contributor;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getCoverage() {
		return coverage;
	}

	public void setCoverage(String coverage) {
		this.coverage = coverage;
	}

	public String getRights() {
		return rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
}
