/*
 * Serializes a finished match into the upload JSON: saveResultDataInJson puts two team objects
 * under "data", team A first and then team B, alongside the match id, fixed terminal and source
 * tags, and the app version. saveDataInJson builds each team object from saveTotalInJson's team
 * totals plus one savePersonDataInJson entry per roster element, in list order. Values arrive as
 * strings, and several are parsed, so a null or non-numeric value throws and aborts the whole
 * payload.
 */
package com.elrovia.basketballrecordlite.util;

import com.elrovia.basketballrecordlite.model.MemberRecord;
import com.elrovia.basketballrecordlite.model.TeamInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToJson {

	/**
	 * 对球队进行的修改，然后生成json数据
	 * 
	 * @return json代码
	 * @throws Exception 
	 */
	public JSONObject saveResultDataInJson(TeamInfo aTeam, TeamInfo bTeam,ArrayList<MemberRecord> listA,ArrayList<MemberRecord> listB, String mid,String appVersion) throws Exception {
		JSONObject jo = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		TeamInfo teamInfo1 = aTeam;
		jsonArray.put(saveDataInJson(teamInfo1,listA));
		teamInfo1 = bTeam;
		jsonArray.put(saveDataInJson(teamInfo1,listB));
		
		jo.put("data", jsonArray);
		jo.put("match_id", mid);
		jo.put("terminal", "android");
		jo.put("from", "mini");
		jo.put("version", appVersion);
		return jo;
	}
	
	private JSONObject saveDataInJson(TeamInfo teamInfo, ArrayList<MemberRecord> listA) throws Exception {
		JSONObject jo = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		
		// listA is whichever roster is passed in, for either team; an empty list gives an empty
		// players array.
		jo.put("total", saveTotalInJson(teamInfo));
		jo.put("team_id", teamInfo.getTeamId());
		for (int i = 0; i < listA.size(); i++) {
			 jsonArray.put(savePersonDataInJson(listA.get(i)));
		}
		jo.put("players", jsonArray);
		jo.put("team_name", teamInfo.getTeamName());		
		return jo;
	}
	
	private JSONObject saveTotalInJson(TeamInfo teamInfo) throws Exception {
		JSONObject total = new JSONObject();
		total.put("得分", teamInfo.getScore());
		total.put("防守篮板", teamInfo.getDefense());
		total.put("score_1_time", teamInfo.getScore_1_time());
		
		total.put("score_1_score", teamInfo.getScore_1_score());
		total.put("犯规", teamInfo.getFoul());
		total.put("助攻", teamInfo.getAssists());
		
		total.put("进攻篮板", teamInfo.getOffensive());
		// Converts the stored score_2_score into a count by integer division: "14" becomes "7",
		// and "15" also gives "7". Most other totals are copied unchanged.
		total.put("score_2_score", String.valueOf(Integer.parseInt(teamInfo.getScore_2_score())/2));
		total.put("score_2_time", teamInfo.getScore_2_time());
		
		// The same conversion for score_3_score: "9" becomes "3".
		total.put("score_3_score", String.valueOf(Integer.parseInt(teamInfo.getScore_3_score())/3));
		total.put("抢断", teamInfo.getSteals());
		total.put("score_3_time", teamInfo.getScore_3_time());
		
		total.put("封盖", teamInfo.getCover());
		total.put("team_rebound", teamInfo.getTeam_rebound());
		total.put("失误", teamInfo.getFault());
		return total;
	}
	
	private JSONObject savePersonDataInJson(MemberRecord person) throws Exception {
		JSONObject playScore = new JSONObject();
		playScore.put("player_name", person.getMemberName());
		playScore.put("得分", person.getScore());
		playScore.put("防守篮板", person.getDefence_backboard());
		playScore.put("score_1_time", person.getScore_1_time());
		
		playScore.put("score_1_score", person.getScore_1_score());
		playScore.put("犯规", person.getFoul());
		playScore.put("助攻", person.getAssist());
		playScore.put("进攻篮板", person.getOffence_backboard());
		playScore.put("player_guid", person.getMemberId());
		
		// Player shot fields get the same divide-by-2 and divide-by-3 conversion as the team
		// totals.
		playScore.put("score_2_score", String.valueOf(Integer.parseInt(person.getScore_2_score())/2));
		playScore.put("player_no", person.getMember_no());
		playScore.put("score_2_time", person.getScore_2_time());
		
		playScore.put("score_3_score", String.valueOf(Integer.parseInt(person.getScore_3_score())/3));
		playScore.put("score_3_time", person.getScore_3_time());
	
		// Total rebounds are computed here, so defensive "3" plus offensive "4" gives "7". Team
		// totals carry no such combined field.
		playScore.put("篮板", 
														String.valueOf(Integer.parseInt(person.getDefence_backboard())
														+Integer.parseInt(person.getOffence_backboard())));
		playScore.put("抢断", person.getSt());
		playScore.put("封盖", person.getBlockshot());
		playScore.put("失误", person.getTurnover());
		return playScore;
	}
	
}
