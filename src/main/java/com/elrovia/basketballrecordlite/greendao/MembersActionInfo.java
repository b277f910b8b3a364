/*
 * Plain data holder for one recorded action entry. It has identifiers and names tying the entry to
 * a member, a team and a match, an insert time and an action type, then one field per kind of
 * statistic. Every field, counts included, is a String, so callers parse numbers themselves, and
 * nothing here validates them or sets defaults. The 21-argument constructor takes the fields in
 * declaration order. The no-argument constructor leaves them all null for later filling through
 * the setters. DaoSession registers MembersActionInfoDao for this class.
 */
package com.elrovia.basketballrecordlite.greendao;

/**
 * Entity holding a member's recorded action statistics.
 */
public class MembersActionInfo {

    /**
     * Identifier of this entry; this class does not check that it is unique.
     */
    private String actionId;
    private String memberId;    
    private String memberName;
    private String memberTeam;
    private String memberNo;
	/**
	 * Kept as text like the other identifiers; this class does not enforce any link to a MatchInfo
	 * row.
	 */
	private String matchNo;
	/**
	 * A plain String with no format check, so any ordering on it compares text.
	 */
	private String insertTime;
	/**
	 * Free text; the statistic fields are not tied to this value by any code here.
	 */
	private String actionType;
	private String st;
	private String offence_backboard;
	private String assist;
    private String blockshot;
	/**
	 * The shot counters three, two and one are Strings. Changing one takes Integer.parseInt and
	 * String.valueOf, the same round trip ScoreSheetDataBase.updateScore uses for scores.
	 */
	private String three;
	private String two;
	private String one;
	private String foul;
	/**
	 * no_three, no_two and no_one are String counters like three, two and one, and have the same
	 * parsing needs.
	 */
	private String no_three;
	private String no_two;
	private String no_one;
	private String turnover;
	private String defence_backboard;
	

    /**
     * All fields start null, so a caller parsing a getter's value must handle null before
     * Integer.parseInt.
     */
    public MembersActionInfo() {
    }

    /**
     * The parameters follow field declaration order. All 21 are Strings, so swapping two arguments
     * still compiles and quietly stores values in the wrong fields.
     */
    public MembersActionInfo(String actionId, String memberId, String memberName, 
    		String memberTeam, String memberNo, String matchNo, String insertTime, String actionType, 
    		String st, String offence_backboard, String assist,
    		String blockshot, String three, String two, String one, String foul, 
    		String no_three, String no_two, String no_one, String turnover, String defence_backboard) {
        
		this.actionId = actionId;
		this.memberId = memberId;
        this.memberName = memberName;
        this.memberTeam = memberTeam;
        this.memberNo = memberNo;
		this.matchNo = matchNo;
		this.insertTime = insertTime;
		this.actionType = actionType;
		this.st = st;
		this.offence_backboard = offence_backboard;
		this.assist = assist;
		this.blockshot = blockshot;
		this.three = three;
		this.two = two;
		this.one = one;
		this.foul = foul;
		this.no_three = no_three;
		this.no_two = no_two;
		this.no_one = no_one;
		this.turnover = turnover;
		this.defence_backboard = defence_backboard;
    }


    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
    
    
    public String getMemberTeam() {
        return memberTeam;
    }

    public void setMemberTeam(String memberTeam) {
        this.memberTeam = memberTeam;
    }

    
    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMatchNo() {
		return matchNo;
	}

	public void setMatchNo(String matchNo) {
	        this.matchNo = matchNo;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	
	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	/**
	 * Returns the stored value unchanged, like every getter here.
	 */
	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}
	
    public String getOffence_backboard() {
		return offence_backboard;
	}

	public void setOffence_backboard(String offence_backboard) {
		this.offence_backboard = offence_backboard;
	}

	public String getAssist() {
		return assist;
	}

	public void setAssist(String assist) {
		this.assist = assist;
	}

	public String getBlockshot() {
		return blockshot;
	}

	public void setBlockshot(String blockshot) {
		this.blockshot = blockshot;
	}

	public String getThree() {
		return three;
	}

	public void setThree(String three) {
		this.three = three;
	}

	public String getTwo() {
		return two;
	}

	public void setTwo(String two) {
		this.two = two;
	}

	public String getOne() {
		return one;
	}

	public void setOne(String one) {
		this.one = one;
	}

	public String getFoul() {
		return foul;
	}

	public void setFoul(String foul) {
		this.foul = foul;
	}
	

	public String getNo_three() {
		return no_three;
	}

	public void setNo_three(String no_three) {
		this.no_three = no_three;
	}

	public String getNo_two() {
		return no_two;
	}

	public void setNo_two(String no_two) {
		this.no_two = no_two;
	}

	public String getNo_one() {
		return no_one;
	}

	public void setNo_one(String no_one) {
		this.no_one = no_one;
	}
	//失误
	public String getTurnover() {
		// The value is a String; a missing count is null, not "0".
		return turnover;
	}

	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	public String getDefence_backboard() {
			// Like every counter here, it may be null if neither the constructor nor the setter
			// supplied a value.
			return defence_backboard;
	}

	public void setDefence_backboard(String defence_backboard) {
			// Stores the value as given, with no check that it is numeric.
			this.defence_backboard = defence_backboard;
		}


}
