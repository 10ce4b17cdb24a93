/*
 * Carries the descriptive details of a school as strings, two coordinates and two yes/no flags,
 * with each field read and written through an unchecked getter and setter. Unset strings are null,
 * numbers 0.0 and flags false.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class SchoolOtherInfo implements Serializable {
	private String address;
	private String applyDifficulty;
	private String description;
	/**
	 * enrollments, founding, students and studentsPerc are kept as strings, so a caller that needs
	 * a number must parse them and handle text that is not numeric.
	 */
	private String enrollments;
	private String founding;
	/**
	 * These lat and lng are separate from the ones in SchoolInfo; setting one pair does not change
	 * the other.
	 */
	private double lat;
	private double lng;
	private String nature;
	/**
	 * Both booleans use is-prefixed getters and default to false, so a missing value reads the
	 * same as an explicit no.
	 */
	private boolean offerDormitory;
	private boolean offerScholarship;
	private String ranking;
	private String students;
	private String studentsPerc;

	public String getAddress() {
		return address;
	}

	public String getApplyDifficulty() {
		return applyDifficulty;
	}

	public String getDescription() {
		return description;
	}

	public String getEnrollments() {
		return enrollments;
	}

	public String getFounding() {
		return founding;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getNature() {
		return nature;
	}

	public String getRanking() {
		return ranking;
	}

	public String getStudents() {
		return students;
	}

	public String getStudentsPerc() {
		return studentsPerc;
	}

	public boolean isOfferDormitory() {
		return offerDormitory;
	}

	public boolean isOfferScholarship() {
		return offerScholarship;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setApplyDifficulty(String applyDifficulty) {
		this.applyDifficulty = applyDifficulty;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnrollments(String enrollments) {
		this.enrollments = enrollments;
	}

	public void setFounding(String founding) {
		this.founding = founding;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public void setOfferDormitory(boolean offerDormitory) {
		this.offerDormitory = offerDormitory;
	}

	public void setOfferScholarship(boolean offerScholarship) {
		this.offerScholarship = offerScholarship;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public void setStudents(String students) {
		this.students = students;
	}

	public void setStudentsPerc(String studentsPerc) {
		this.studentsPerc = studentsPerc;
	}
}
