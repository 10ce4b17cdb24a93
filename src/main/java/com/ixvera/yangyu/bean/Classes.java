/*
 * Serializable holder for a program's cost, deadline and profession data, filled and read by
 * callers through plain getters and setters. The two detail fields are free text. Deadlines, fees,
 * application fees and professions are lists that are stored and returned by reference, not
 * copied.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;
import java.util.List;

public class Classes implements Serializable {
	private String tuitionFeeDetail; //学费
	private String livingExpensesDetail; //生活费
	private List<Deadline> deadline;  //截止日期
	private List<Fee> fee; //费用
	/**
	 * apply uses the same Fee type as fee, so only the field tells the two lists apart.
	 */
	private List<Fee> apply; //申请费
	
	/**
	 * Professions appear twice, grouped under each ProfessionDir and flat in professionAll;
	 * nothing in this class keeps the two in step.
	 */
	private List<ProfessionDir> professionDirs;
	private List<ProfessionInfo> professionAll;
	public List<Fee> getApply() {
		return apply;
	}
	public List<Deadline> getDeadline() {
		return deadline;
	}
	public List<Fee> getFee() {
		return fee;
	}
	public String getLivingExpensesDetail() {
		return livingExpensesDetail;
	}
	public List<ProfessionInfo> getProfessionAll() {
		return professionAll;
	}
	public List<ProfessionDir> getProfessionDirs() {
		return professionDirs;
	}
	public String getTuitionFeeDetail() {
		return tuitionFeeDetail;
	}
	public void setApply(List<Fee> apply) {
		this.apply = apply;
	}
	public void setDeadline(List<Deadline> deadline) {
		this.deadline = deadline;
	}
	public void setFee(List<Fee> fee) {
		this.fee = fee;
	}
	public void setLivingExpensesDetail(String livingExpensesDetail) {
		this.livingExpensesDetail = livingExpensesDetail;
	}
	public void setProfessionAll(List<ProfessionInfo> professionAll) {
		this.professionAll = professionAll;
	}
	public void setProfessionDirs(List<ProfessionDir> professionDirs) {
		this.professionDirs = professionDirs;
	}
	public void setTuitionFeeDetail(String tuitionFeeDetail) {
		this.tuitionFeeDetail = tuitionFeeDetail;
	}
	
	
}
