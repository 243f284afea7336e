/*
 * Holds one subject's response as a flat set of scored items, each an Integer score with a
 * free-text comment beside it, except male, which has no comment. It also holds a response id, a
 * subject id, a creation-time string and two totals. Values go in through setters and come out
 * through getters, and no method combines the item fields. Comment setters turn null into an empty
 * string, but score setters store null as given, so a null score can mean "not set" while a
 * comment that has been set is not null. getDate parses the stored time text anew on each call,
 * and calculateAdjustedCFI divides whatever two ints it is passed without reading any field.
 */
package com.example.cfisi.db;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * This record holds the raw CFI and total possible CFI, but does not store
 * an adjusted value. */

public class Response {

	/**
	 * The comment setters in this class store text of any length without checking this value.
	 */
	public static final int MAX_COMMENTS_LENGTH = 250;
	
	/**
	 * Text that getDate parses with the pattern yyyy-MM-dd HH:mm:ss. It is stored exactly as
	 * given.
	 */
	private String creationTime;
	/**
	 * Boxed and null until setResponseId runs. getResponseId returns a primitive long, so calling
	 * it before the setter unboxes null and throws NullPointerException.
	 */
	private Long responseId;
	/**
	 * Kept as free text with no format or null check on the way in.
	 */
	private String subjectId;

	// Stored data
	private Integer affective_dx = null;
	/**
	 * Each _comments field starts null and stays null until its setter is called. After that it
	 * holds a non-null string, because every comment setter maps null to the empty string.
	 */
	private String affective_dx_comments = null;
	/**
	 * Item scores are boxed Integers, so null can stand apart from 0. Their setters store the
	 * value they get, null included, with no range check.
	 */
	private Integer treatment = null;
	private String treatment_comments = null;
	private Integer other_dx = null;
	private String other_dx_comments = null;
	private Integer tx_compliance = null;
	private String tx_compliance_comments = null;
	private Integer relative_suicide = null;
	private String relative_suicide_comments = null;
	private Integer acquaintance_suicide = null;
	private String acquaintance_suicide_comments = null;
	private Integer abuse = null;
	private String abuse_comments = null;
	private Integer hospital = null;
	private String hospital_comments = null;
	private Integer pain = null;
	private String pain_comments = null;
	private Integer grief = null;
	private String grief_comments = null;
	private Integer burden = null;
	private String burden_comments = null;
	private Integer introvert = null;
	private String introvert_comments = null;
	private Integer consc = null;
	private String consc_comments = null;
	private Integer satisfied = null;
	private String satisfied_comments = null;
	private Integer hope = null;
	private String hope_comments = null;
	private Integer substance = null;
	private String substance_comments = null;
	private Integer sbx = null;
	private String sbx_comments = null;
	private Integer religious = null;
	private String religious_comments = null;
	private Integer rejection = null;
	private String rejection_comments = null;
	private Integer relationships = null;
	private String relationships_comments = null;
	private Integer isolation = null;
	private String isolation_comments = null;
	private Integer impulsivity = null;
	private String impulsivity_comments = null;
	private Integer cope = null;
	private String cope_comments = null;
	private Integer children = null;
	private String children_comments = null;
	private Integer inTouch = null;
	private String inTouch_comments = null;
	private Integer age = null;
	private String age_comments = null;
	private Integer hx = null;
	private String hx_comments = null;
	private Integer care = null;
	private String care_comments = null;
	/**
	 * The only item with no paired _comments field, and so no comments getter or setter.
	 */
	private Integer male = null;
	private Integer sleep = null;
	private String sleep_comments = null;
	private Integer tbi = null;
	private String tbi_comments = null;
	private Integer guns = null;
	private String guns_comments = null;
	/**
	 * This is the raw score, not the adjusted value. The adjusted value is derived on demand by
	 * calculateAdjustedCFI from a score and a maximum such as this field and CFIMaxScore.
	 */
	private Integer CFIScore = null;
	/**
	 * Null until set, like CFIScore. Passing a null from getCFIMaxScore into
	 * calculateAdjustedCFI's int parameter unboxes it and throws NullPointerException.
	 */
	private Integer CFIMaxScore = null;
	
	// Getters and Setters

	public Date getDate() {
		// Starts null so that a ParseException leaves it null and the method returns null rather
		// than throwing.
		Date date = null;
		// A new formatter is built on every call because SimpleDateFormat keeps mutable parse
		// state and is not thread-safe, so a shared instance could garble concurrent parses.
		// Locale.US fixes how the pattern is read whatever the JVM's default locale is.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		try {
			// creationTime must be set first: DateFormat.parse(String) throws NullPointerException
			// on null, and the catch below does not handle that. Parsing starts at the beginning
			// of the text and may ignore trailing characters. The formatter is lenient by default,
			// so a month of 13 rolls into January of the next year instead of failing.
			date = dateFormat.parse(getCreationTime());
		} catch (ParseException e) {
		}
		// Null when the text did not match the pattern. Callers must allow for null even when
		// creationTime is set.
		return date;
	}
	
	/**
	 * Unboxes the Long field. See the responseId field for the precondition.
	 */
	public long getResponseId() {
		return responseId;
	}

	/**
	 * Takes a primitive, so once this runs the stored Long cannot be null.
	 */
	public void setResponseId(long responseId) {
		this.responseId = responseId;
	}

	public String getCreationTime() {
		return creationTime;
	}

	/**
	 * Stored unchecked. A malformed value only shows up later, as null from getDate.
	 */
	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}
	
	public Integer getAffectiveDx() {
		return affective_dx;
	}

	public void setAffectiveDx(Integer affective_dx) {
		this.affective_dx = affective_dx;
	}

	/**
	 * Returns null only if setAffectiveDxComments has never been called. After any call it returns
	 * a string, possibly empty.
	 */
	public String getAffectiveDxComments() {
		return affective_dx_comments;
	}

	public void setAffectiveDxComments(String affective_dx_comments) {
		// Null maps to "". For example, setAffectiveDxComments(null) followed by
		// getAffectiveDxComments() yields "", not null. Non-null text is kept unchanged: no
		// trimming and no length cap.
		if (affective_dx_comments == null) {
			this.affective_dx_comments = "";
		} else {
			this.affective_dx_comments = affective_dx_comments;
		}
	}

	public Integer getTreatment() {
		return treatment;

	}

	/**
	 * Unlike the comment setters, a null score is stored as null, not replaced with a default.
	 */
	public void setTreatment(Integer treatment) {
		this.treatment = treatment;
	}

	public String getTreatmentComments() {
		return treatment_comments;
	}

	public void setTreatmentComments(String treatment_comments) {
		if (treatment_comments == null) {
			this.treatment_comments = "";
		} else {
			this.treatment_comments = treatment_comments;
		}
	}

	public Integer getOtherDx() {
		return other_dx;
	}

	/**
	 * Stores null as given, so getOtherDx can return null after this call.
	 */
	public void setOtherDx(Integer other_dx) {
		this.other_dx = other_dx;
	}

	public String getOtherDxComments() {
		return other_dx_comments;
	}

	public void setOtherDxComments(String other_dx_comments) {
		if (other_dx_comments == null) {
			this.other_dx_comments = "";
		} else {
			this.other_dx_comments = other_dx_comments;
		}
	}

	public Integer getTxCompliance() {
		return tx_compliance;
	}

	public void setTxCompliance(Integer tx_compliance) {
		this.tx_compliance = tx_compliance;
	}

	public String getTxComplianceComments() {
		return tx_compliance_comments;
	}

	/**
	 * The same null-to-empty rule as the other comment setters. Text of only spaces is kept as
	 * spaces, not reduced to "".
	 */
	public void setTxComplianceComments(String tx_compliance_comments) {
		if (tx_compliance_comments == null) {
			this.tx_compliance_comments = "";
		} else {
			this.tx_compliance_comments = tx_compliance_comments;
		}
	}

	public Integer getRelativeSuicide() {
		return relative_suicide;
	}

	public void setRelativeSuicide(Integer relative_suicide) {
		this.relative_suicide = relative_suicide;
	}

	public String getRelativeSuicideComments() {
		return relative_suicide_comments;
	}

	public void setRelativeSuicideComments(String relative_suicide_comments) {
		if (relative_suicide_comments == null) {
			this.relative_suicide_comments = "";
		} else {
			this.relative_suicide_comments = relative_suicide_comments;
		}
	}

	public Integer getAcquaintanceSuicide() {
		return acquaintance_suicide;
	}

	public void setAcquaintanceSuicide(Integer acquaintance_suicide) {
		this.acquaintance_suicide = acquaintance_suicide;
	}

	public String getAcquaintanceSuicideComments() {
		return acquaintance_suicide_comments;
	}

	/**
	 * The same null-to-empty rule. The parameter sits on its own line only for width.
	 */
	public void setAcquaintanceSuicideComments(
			String acquaintance_suicide_comments) {
		if (acquaintance_suicide_comments == null) {
			this.acquaintance_suicide_comments = "";
		} else {
			this.acquaintance_suicide_comments = acquaintance_suicide_comments;
		}
	}

	public Integer getAbuse() {
		return abuse;
	}

	public void setAbuse(Integer abuse) {
		this.abuse = abuse;
	}

	public String getAbuseComments() {
		return abuse_comments;
	}

	/**
	 * Null becomes "", and any other string, including "", is stored as given.
	 */
	public void setAbuseComments(String abuse_comments) {
		if (abuse_comments == null) {
			this.abuse_comments = "";
		} else {
			this.abuse_comments = abuse_comments;
		}
	}

	public Integer getHospital() {
		return hospital;
	}

	public void setHospital(Integer hospital) {
		this.hospital = hospital;
	}

	public String getHospitalComments() {
		return hospital_comments;
	}

	public void setHospitalComments(String hospital_comments) {
		if (hospital_comments == null) {
			this.hospital_comments = "";
		} else {
			this.hospital_comments = hospital_comments;
		}
	}

	public Integer getPain() {
		return pain;
	}

	public void setPain(Integer pain) {
		this.pain = pain;
	}

	public String getPainComments() {
		return pain_comments;
	}

	public void setPainComments(String pain_comments) {
		if (pain_comments == null) {
			this.pain_comments = "";
		} else {
			this.pain_comments = pain_comments;
		}
	}

	public Integer getGrief() {
		return grief;
	}

	public void setGrief(Integer grief) {
		this.grief = grief;
	}

	public String getGriefComments() {
		return grief_comments;
	}

	public void setGriefComments(String grief_comments) {
		if (grief_comments == null) {
			this.grief_comments = "";
		} else {
			this.grief_comments = grief_comments;
		}
	}

	public Integer getBurden() {
		return burden;
	}

	public void setBurden(Integer burden) {
		this.burden = burden;
	}

	public String getBurdenComments() {
		return burden_comments;
	}

	public void setBurdenComments(String burden_comments) {
		if (burden_comments == null) {
			this.burden_comments = "";
		} else {
			this.burden_comments = burden_comments;
		}
	}

	public Integer getIntrovert() {
		return introvert;
	}

	public void setIntrovert(Integer introvert) {
		this.introvert = introvert;
	}

	public String getIntrovertComments() {
		return introvert_comments;
	}

	public void setIntrovertComments(String introvert_comments) {
		if (introvert_comments == null) {
			this.introvert_comments = "";
		} else {
			this.introvert_comments = introvert_comments;
		}
	}

	public Integer getConsc() {
		return consc;
	}

	public void setConsc(Integer consc) {
		this.consc = consc;
	}

	public String getConscComments() {
		return consc_comments;
	}

	public void setConscComments(String consc_comments) {
		if (consc_comments == null) {
			this.consc_comments = "";
		} else {
			this.consc_comments = consc_comments;
		}
	}

	public Integer getSatisfied() {
		return satisfied;
	}

	public void setSatisfied(Integer satisfied) {
		this.satisfied = satisfied;
	}

	public String getSatisfiedComments() {
		return satisfied_comments;
	}

	public void setSatisfiedComments(String satisfied_comments) {
		if (satisfied_comments == null) {
			this.satisfied_comments = "";
		} else {
			this.satisfied_comments = satisfied_comments;
		}
	}

	public Integer getHope() {
		return hope;
	}

	public void setHope(Integer hope) {
		this.hope = hope;
	}

	public String getHopeComments() {
		return hope_comments;
	}

	public void setHopeComments(String hope_comments) {
		if (hope_comments == null) {
			this.hope_comments = "";
		} else {
			this.hope_comments = hope_comments;
		}
	}

	/**
	 * The item has no comment pair, so this getter and setMale are its only accessors.
	 */
	public Integer getMale() {
		return male;
	}

	/**
	 * Stores null as given, like the other score setters.
	 */
	public void setMale(Integer male) {
		this.male = male;
	}

	public Integer getSubstance() {
		return substance;
	}

	public void setSubstance(Integer substance) {
		this.substance = substance;
	}

	public String getSubstanceComments() {
		return substance_comments;
	}

	public void setSubstanceComments(String substance_comments) {
		if (substance_comments == null) {
			this.substance_comments = "";
		} else {
			this.substance_comments = substance_comments;
		}
	}

	public Integer getSbx() {
		return sbx;
	}

	public void setSbx(Integer sbx) {
		this.sbx = sbx;
	}

	public String getSbxComments() {
		return sbx_comments;
	}

	/**
	 * The same null-to-empty rule as every comment setter in this class.
	 */
	public void setSbxComments(String sbx_comments) {
		if (sbx_comments == null) {
			this.sbx_comments = "";
		} else {
			this.sbx_comments = sbx_comments;
		}
	}

	public Integer getReligious() {
		return religious;
	}

	public void setReligious(Integer religious) {
		this.religious = religious;
	}

	public String getReligiousComments() {
		return religious_comments;
	}

	public void setReligiousComments(String religious_comments) {
		if (religious_comments == null) {
			this.religious_comments = "";
		} else {
			this.religious_comments = religious_comments;
		}
	}

	public Integer getRejection() {
		return rejection;
	}

	public void setRejection(Integer rejection) {
		this.rejection = rejection;
	}

	public String getRejectionComments() {
		return rejection_comments;
	}

	public void setRejectionComments(String rejection_comments) {
		if (rejection_comments == null) {
			this.rejection_comments = "";
		} else {
			this.rejection_comments = rejection_comments;
		}
	}

	public Integer getRelationships() {
		return relationships;
	}

	public void setRelationships(Integer relationships) {
		this.relationships = relationships;
	}

	public String getRelationshipsComments() {
		return relationships_comments;
	}

	public void setRelationshipsComments(String relationships_comments) {
		if (relationships_comments == null) {
			this.relationships_comments = "";
		} else {
			this.relationships_comments = relationships_comments;
		}
	}

	/**
	 * The accessor name uses Isolated while the field is isolation. All four Isolated methods read
	 * or write the isolation pair.
	 */
	public Integer getIsolated() {
		return isolation;
	}

	public void setIsolated(Integer isolation) {
		this.isolation = isolation;
	}

	public String getIsolatedComments() {
		return isolation_comments;
	}

	/**
	 * Writes isolation_comments with the same null-to-empty rule.
	 */
	public void setIsolatedComments(String isolation_comments) {
		if (isolation_comments == null) {
			this.isolation_comments = "";
		} else {
			this.isolation_comments = isolation_comments;
		}
	}

	public Integer getImpulsivity() {
		return impulsivity;
	}

	public void setImpulsivity(Integer impulsivity) {
		this.impulsivity = impulsivity;
	}

	public String getImpulsivityComments() {
		return impulsivity_comments;
	}

	public void setImpulsivityComments(String impulsivity_comments) {
		if (impulsivity_comments == null) {
			this.impulsivity_comments = "";
		} else {
			this.impulsivity_comments = impulsivity_comments;
		}
	}

	public Integer getCope() {
		return cope;
	}

	public void setCope(Integer cope) {
		this.cope = cope;
	}

	public String getCopeComments() {
		return cope_comments;
	}

	public void setCopeComments(String cope_comments) {
		if (cope_comments == null) {
			this.cope_comments = "";
		} else {
			this.cope_comments = cope_comments;
		}
	}

	public Integer getChildren() {
		return children;
	}

	public void setChildren(Integer children) {
		this.children = children;
	}

	public String getChildrenComments() {
		return children_comments;
	}

	public void setChildrenComments(String children_comments) {
		if (children_comments == null) {
			this.children_comments = "";
		} else {
			this.children_comments = children_comments;
		}
	}

	/**
	 * The accessors keep a lowercase "in" after get and set, matching the field name inTouch as
	 * written.
	 */
	public Integer getinTouch() {
		return inTouch;
	}

	public void setinTouch(Integer inTouch) {
		this.inTouch = inTouch;
	}

	public String getinTouchComments() {
		return inTouch_comments;
	}

	/**
	 * Null becomes "", as with the other comment setters.
	 */
	public void setinTouchComments(String inTouch_comments) {
		if (inTouch_comments == null) {
			this.inTouch_comments = "";
		} else {
			this.inTouch_comments = inTouch_comments;
		}
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getAgeComments() {
		return age_comments;
	}

	/**
	 * Applies the null-to-empty rule to the comment only. setAge still stores a null score as
	 * null.
	 */
	public void setAgeComments(String age_comments) {
		if (age_comments == null) {
			this.age_comments = "";
		} else {
			this.age_comments = age_comments;
		}
	}

	public Integer getHx() {
		return hx;
	}

	public void setHx(Integer hx) {
		this.hx = hx;
	}

	public String getHxComments() {
		return hx_comments;
	}

	public void setHxComments(String hx_comments) {
		if (hx_comments == null) {
			this.hx_comments = "";
		} else {
			this.hx_comments = hx_comments;
		}
	}

	public Integer getCare() {
		return care;
	}

	public void setCare(Integer care) {
		this.care = care;
	}

	public String getCareComments() {
		return care_comments;
	}

	/**
	 * Null becomes "". Any other string is stored unchanged.
	 */
	public void setCareComments(String care_comments) {
		if (care_comments == null) {
			this.care_comments = "";
		} else {
			this.care_comments = care_comments;
		}
	}

	public Integer getSleep() {
		return sleep;
	}

	public void setSleep(Integer sleep) {
		this.sleep = sleep;
	}

	public String getSleepComments() {
		return sleep_comments;
	}

	public void setSleepComments(String sleep_comments) {
		if (sleep_comments == null) {
			this.sleep_comments = "";
		} else {
			this.sleep_comments = sleep_comments;
		}
	}

	public Integer getTBI() {
		return tbi;
	}

	/**
	 * Stores null as given. The accessor names use uppercase TBI while the fields are lowercase.
	 */
	public void setTBI(Integer tbi) {
		this.tbi = tbi;
	}

	public String getTBIComments() {
		return tbi_comments;
	}

	public void setTBIComments(String tbi_comments) {
		if (tbi_comments == null) {
			this.tbi_comments = "";
		} else {
			this.tbi_comments = tbi_comments;
		}
	}

	public Integer getGuns() {
		return guns;
	}

	public void setGuns(Integer guns) {
		this.guns = guns;
	}

	public String getGunsComments() {
		return guns_comments;
	}

	/**
	 * The last comment setter, following the same null-to-empty rule.
	 */
	public void setGunsComments(String guns_comments) {
		if (guns_comments == null) {
			this.guns_comments = "";
		} else {
			this.guns_comments = guns_comments;
		}
	}
	
	/**
	 * May return null. Check it before passing it to calculateAdjustedCFI, whose int parameter
	 * would unbox it and throw.
	 */
	public Integer getCFIScore() {
		return CFIScore;
	}

	/**
	 * Stores the total as given. Nothing here recomputes it from the item scores or checks it
	 * against CFIMaxScore.
	 */
	public void setCFIScore(Integer CFIScore) {
		this.CFIScore = CFIScore;
	}
	
	public Integer getCFIMaxScore() {
		return CFIMaxScore;
	}

	/**
	 * Stores any value, including 0, which later makes calculateAdjustedCFI return Infinity or
	 * NaN.
	 */
	public void setCFIMaxScore(Integer CFIMaxScore) {
		this.CFIMaxScore = CFIMaxScore;
	}
	
	public String getSubjectId() {
		return subjectId;
	}

	/**
	 * No validation. Null is stored as null, unlike the comment setters.
	 */
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	/**
	 * Casting the score to float before dividing keeps the fraction. A score of 12 out of 40 gives
	 * 0.3, where int division would give 0. A max of 0 gives Infinity, or NaN when the score is
	 * also 0, rather than an exception.
	 */
	public float calculateAdjustedCFI(int score, int maxScore ){

		//Adjusted CFI score is calculated by dividing calculated CFI score by the Max CFI score.
		return (float)score/maxScore;
	}
}
