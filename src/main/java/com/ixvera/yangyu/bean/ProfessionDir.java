/*
 * Serializable group of professions: an id, a name, an int sort key and the ProfessionInfo list it
 * contains.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;
import java.util.List;

public class ProfessionDir implements Serializable {
	private String id;
	private String name;
	/**
	 * sort is only stored; nothing here orders the professions or the groups by it.
	 */
	private int sort;
	private List<ProfessionInfo> professions;
	
	
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public List<ProfessionInfo> getProfessions() {
		return professions;
	}
	public int getSort() {
		return sort;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProfessions(List<ProfessionInfo> professions) {
		this.professions = professions;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	

}
