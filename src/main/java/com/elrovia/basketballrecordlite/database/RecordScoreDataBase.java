/*
 * Keeps player action rows in a greenDAO MembersActionInfo table and turns them into per-player
 * and per-team box scores. A lazily built singleton holds the DAO taken from the application's
 * DaoSession, and every other method goes through that DAO, so getInstance must run before any
 * other call. Rows are inserted one at a time, deleted by action id or all together, and most
 * lists are read back newest first by InsertTime. The aggregation methods read each row's
 * ActionType text as a code from 1 to 13 and tally it into counts and points. Every result field
 * starts as "0", so a player or team with no rows still gets a complete object.
 */
package com.elrovia.basketballrecordlite.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.elrovia.basketballrecordlite.application.MainApplication;
import com.elrovia.basketballrecordlite.greendao.DaoSession;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MembersActionInfo;
import com.elrovia.basketballrecordlite.greendao.MembersActionInfoDao;
import com.elrovia.basketballrecordlite.greendao.MembersActionInfoDao.Properties;
import com.elrovia.basketballrecordlite.model.MemberRecord;
import com.elrovia.basketballrecordlite.model.TeamInfo;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class RecordScoreDataBase {
	/**
	 * Shared instance; it is created on the first getInstance call and reused for the life of the
	 * process.
	 */
	private static RecordScoreDataBase instance;

	/**
	 * The Context from the first getInstance call; getTeamRecord passes it on to
	 * LeagueTeamMessageDataBase.
	 */
	private Context context;
	/**
	 * Assigned only inside getInstance, right after the constructor, so an instance made any other
	 * way would have a null DAO.
	 */
	private MembersActionInfoDao membersActionInfoDao;
	private RecordScoreDataBase(Context context)
	{
		this.context=context;
	}
	/**
	 * Only the first caller's Context is stored; later calls ignore their argument and return the
	 * same object.
	 */
	public static RecordScoreDataBase getInstance(Context context) {
		if(instance==null)
		{
			instance=new RecordScoreDataBase(context);
			DaoSession session=MainApplication.getDaoSession(context);
			instance.membersActionInfoDao=session.getMembersActionInfoDao();		
		}
        return instance;
	}
	public void deleteAll()
	{
		membersActionInfoDao.deleteAll();
	}
	/**
	 * Counts every row in the table by loading the full list; the sort order has no effect on the
	 * size, and an empty table gives 0.
	 */
	public int hasActionCount()
	{
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		qb.orderDesc(Properties.InsertTime);
		if(qb.list()!=null&&qb.list().size()>0)
		{
			return qb.list().size();
		}
		else{
			return 0;
		}		
	}
	/**
	 * Returns one match's rows, newest first; no match gives an empty mutable list, never null.
	 */
	public List<MembersActionInfo> getTheMatchMembersAction(String thisMatchNo)
	{
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		qb.where(Properties.MatchNo.eq(thisMatchNo));
		qb.orderDesc(Properties.InsertTime);
		if(qb.list()!=null&&qb.list().size()>0)
		{
			return qb.list();
		}
		else{
			return new ArrayList<MembersActionInfo>();
		}
	}
	public List<MembersActionInfo> getAllMembersAction()
	{
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		qb.orderDesc(Properties.InsertTime);
		if(qb.list()!=null&&qb.list().size()>0)
		{
			return qb.list();
		}
		else{
			return new ArrayList<MembersActionInfo>();
		}
	}
	/**
	 * Leaves out rows whose ActionType text equals "-1", so those rows never reach the code
	 * tallies that callers may run over the result.
	 */
	public List<MembersActionInfo> getAllMembersActionRecord()
	{
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		qb.where(Properties.ActionType.notEq("-1"));
		qb.orderDesc(Properties.InsertTime);
		if(qb.list()!=null&&qb.list().size()>0)
		{
			return qb.list();
		}
		else{
			return new ArrayList<MembersActionInfo>();
		}
	}
	/**
	 * Takes the first row of the newest-first order, which is the row with the latest InsertTime;
	 * an empty table returns null, so callers must check.
	 */
	public MembersActionInfo getTheLastMemberAction()
	{
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		qb.orderDesc(Properties.InsertTime);
		if(qb.list()!=null&&qb.list().size()>0)
		{
			return qb.list().get(0);
		}
		else{
			return null;
		}	
	}
	public void add(MembersActionInfo membersActionInfo)
	{
		membersActionInfoDao.insert(membersActionInfo);
	}
	/**
	 * Removes every row whose ActionId equals id. Because the entities are not detached, rows
	 * already loaded in the session's identity scope stay cached after the delete.
	 */
	public void delete(String id)
	{
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		DeleteQuery<MembersActionInfo> bd = qb.where(
				Properties.ActionId.eq(id)
				).buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}
	/**
	 * Counts rows by raw SQL built from column positions in getAllColumns: the column at index 3
	 * must equal memberTeam, and the column at index 15 must equal '1'. Results are grouped by the
	 * column at index 5 and sorted descending on it, so only the first group's count is read, not
	 * a total over all groups. The method returns -1 when there is no row or when an SQLException
	 * is caught.
	 */
	public int getTeamFoulCount(String memberTeam)
	{
		int count=-1;
		try
		{
			String sql="select count("+membersActionInfoDao.getAllColumns()[15]+")"+" from "+membersActionInfoDao.getTablename()+" where "+membersActionInfoDao.getAllColumns()[3]+"=?" + " and "+membersActionInfoDao.getAllColumns()[15]+"="+"'1'" +" group by "+membersActionInfoDao.getAllColumns()[5] +" order by " + membersActionInfoDao.getAllColumns()[5] +" desc";
			// memberTeam is bound as a query argument instead of being joined into the SQL text.
			Cursor c=membersActionInfoDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(memberTeam)});
			if(c.moveToFirst())
			{
				count=c.getInt(0);
			}
			// The cursor is closed only on this path, so an exception thrown before this point
			// leaves it open.
			c.close();
		}
		catch(SQLException e)
		{
			
		}
		return count;
	}
	/**
	 * Counts this team's rows in one match whose Foul text is "1"; no rows gives 0, unlike the -1
	 * from the one-argument overload.
	 */
	public int getTeamFoulCount(String memberTeam,String matchNo)
	{
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		qb.where(qb.and(Properties.MemberTeam.eq(memberTeam),Properties.MatchNo.eq(matchNo), Properties.Foul.eq("1")));
		qb.orderDesc(Properties.InsertTime);
		if(qb.list()!=null&&qb.list().size()>0)
		{
			return qb.list().size();
		}
		else{
			return 0;
		}
	}
	/**
	 * Returns the largest MatchNo stored, or 1 when the table is empty. For example, with rows "9"
	 * and "10" the cast sort puts "10" first, so the result is 10. A MatchNo that is not plain
	 * digits makes Integer.parseInt throw NumberFormatException.
	 */
	public int getMatchNo()
	{

		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		// MatchNo is stored as text; sort it as a number so "10" comes before "9"
		qb.orderRaw("CAST("+Properties.MatchNo.columnName+" AS INTEGER) DESC");
		if(qb.list()!=null&&qb.list().size()>0)
		{
			int no=Integer.parseInt(qb.list().get(0).getMatchNo());
			return no;
		}
		else{
			return 1;
		}
	}
	/**
	 * Builds one player's totals from every row matching both MemberId and memberTeam. MemberId
	 * filters the query, while memberId is the value stored in the record. Codes 5, 6 and 7 add 3,
	 * 2 and 1 points. Codes 9, 10 and 11 add an attempt without points. Any code outside 1 to 13
	 * is ignored.
	 */
	public MemberRecord getMemberRecordFromTeam(String MemberId,String MemberName, String memberTeam,String memberId)
	{
		MemberRecord memberRecord=new MemberRecord();
		memberRecord.setMemberId(memberId);
		memberRecord.setAssist("0");
		memberRecord.setOffence_backboard("0");
		memberRecord.setBlockshot("0");
		memberRecord.setMemberName(MemberName);
		memberRecord.setScore("0");
		memberRecord.setScore_1_score("0");
		memberRecord.setScore_2_score("0");
		memberRecord.setScore_3_score("0");
		memberRecord.setScore_1_time("0");
		memberRecord.setScore_2_time("0");
		memberRecord.setScore_3_time("0");
		memberRecord.setTurnover("0");
		memberRecord.setDefence_backboard("0");
		memberRecord.setSt("0");
		memberRecord.setFoul("0");
		memberRecord.setMemberTeam(memberTeam);
		int st=0;
		int backboard=0;
		int assist=0;
		int blockshot=0;
		int score=0;
		int foul=0;
		int score_3=0;
		int score_2=0;
		int score_1=0;
		int no_1=0;
		int no_2=0;
		int no_3=0;
		int turnover=0;
		int de_backboard=0;
		ArrayList<String> list=null;
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		// Because memberTeam is part of the filter, the team copied from each row below always
		// equals the argument.
		qb.where(qb.and(Properties.MemberId.eq(MemberId), Properties.MemberTeam.eq(memberTeam)));
		if(qb.list()!=null&&qb.list().size()>0)
		{
			list=new ArrayList<String>();
			for(int i=0;i<qb.list().size();i++)
			{
				String actionType=qb.list().get(i).getActionType();
				memberRecord.setMemberTeam(qb.list().get(i).getMemberTeam());
				list.add(actionType);
			}
		}
		// list stays null when the query finds nothing, so the zeros set above are returned
		// unchanged.
		if(list!=null)
		{
			for(int i=0;i<list.size();i++)
			{
				// A non-numeric ActionType makes parseInt throw NumberFormatException; "-1" parses
				// and simply matches no case.
				switch(Integer.parseInt(list.get(i)))
				{
				case 1:
					st++;
					break;
				case 2:
					backboard++;
					break;
				case 3:
					assist++;
					break;
				case 4:
					blockshot++;
					break;
				case 5:
					score+=3;
					score_3+=3;
					break;
				case 6:
					score+=2;
					score_2+=2;
					break;
				case 7:
					score+=1;
					score_1+=1;
					break;
				case 8:
					foul++;
					break;
				case 9:
					no_1++;
					break;
				case 10:
					no_2++;
					break;
				case 11:
					no_3++;
					break;
				case 12:
					turnover++;
					break;
				case 13:
					de_backboard++;
					break;
				}
			}
			memberRecord.setAssist(String.valueOf(assist));
			memberRecord.setOffence_backboard(String.valueOf(backboard));
			memberRecord.setBlockshot(String.valueOf(blockshot));
			memberRecord.setMemberName(MemberName);
			memberRecord.setScore_1_score(String.valueOf(score_1));
			memberRecord.setScore_2_score(String.valueOf(score_2));
			memberRecord.setScore_3_score(String.valueOf(score_3));
			memberRecord.setScore(String.valueOf(score));
			memberRecord.setSt(String.valueOf(st));
			memberRecord.setFoul(String.valueOf(foul));
			// Attempts are made shots plus the extra codes: points divided by the shot's value
			// gives the made count. For example, three code-6 rows and two code-10 rows give
			// score_2 = 6, then 6/2 + 2 = 5 attempts.
			memberRecord.setScore_1_time(String.valueOf(score_1/1+no_1));
			memberRecord.setScore_2_time(String.valueOf(score_2/2+no_2));
			memberRecord.setScore_3_time(String.valueOf(score_3/3+no_3));
			memberRecord.setTurnover(String.valueOf(turnover));
			memberRecord.setDefence_backboard(String.valueOf(de_backboard));
			return memberRecord;
		}
		else
		{
			return memberRecord;
		}

	}
	/**
	 * Same tally as getMemberRecordFromTeam, with the same filter and the same attempt formula,
	 * but the record also carries memberNo as its member_no.
	 */
	public MemberRecord getMemberRecordFromTeamUpdate(String MemberId,String MemberName, String memberTeam,String memberId,String memberNo)
	{
		MemberRecord memberRecord=new MemberRecord();
		memberRecord.setMemberId(memberId);
		memberRecord.setAssist("0");
		memberRecord.setOffence_backboard("0");
		memberRecord.setBlockshot("0");
		memberRecord.setMemberName(MemberName);
		memberRecord.setScore("0");
		memberRecord.setScore_1_score("0");
		memberRecord.setScore_2_score("0");
		memberRecord.setScore_3_score("0");
		memberRecord.setScore_1_time("0");
		memberRecord.setScore_2_time("0");
		memberRecord.setScore_3_time("0");
		memberRecord.setTurnover("0");
		memberRecord.setDefence_backboard("0");
		memberRecord.setSt("0");
		memberRecord.setFoul("0");
		memberRecord.setMemberTeam(memberTeam);
		// member_no is set before the query, so it is kept even when the player has no rows.
		memberRecord.setMember_no(memberNo);
		int st=0;
		int backboard=0;
		int assist=0;
		int blockshot=0;
		int score=0;
		int foul=0;
		int score_3=0;
		int score_2=0;
		int score_1=0;
		int no_1=0;
		int no_2=0;
		int no_3=0;
		int turnover=0;
		int de_backboard=0;
		ArrayList<String> list=null;
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		qb.where(qb.and(Properties.MemberId.eq(MemberId), Properties.MemberTeam.eq(memberTeam)));
		if(qb.list()!=null&&qb.list().size()>0)
		{
			list=new ArrayList<String>();
			for(int i=0;i<qb.list().size();i++)
			{
				String actionType=qb.list().get(i).getActionType();
				memberRecord.setMemberTeam(qb.list().get(i).getMemberTeam());
				list.add(actionType);
			}
		}
		if(list!=null)
		{
			for(int i=0;i<list.size();i++)
			{
				switch(Integer.parseInt(list.get(i)))
				{
				case 1:
					st++;
					break;
				case 2:
					backboard++;
					break;
				case 3:
					assist++;
					break;
				case 4:
					blockshot++;
					break;
				case 5:
					score+=3;
					score_3+=3;
					break;
				case 6:
					score+=2;
					score_2+=2;
					break;
				case 7:
					score+=1;
					score_1+=1;
					break;
				case 8:
					foul++;
					break;
				case 9:
					no_1++;
					break;
				case 10:
					no_2++;
					break;
				case 11:
					no_3++;
					break;
				case 12:
					turnover++;
					break;
				case 13:
					de_backboard++;
					break;
				}
			}
			memberRecord.setAssist(String.valueOf(assist));
			memberRecord.setOffence_backboard(String.valueOf(backboard));
			memberRecord.setBlockshot(String.valueOf(blockshot));
			memberRecord.setMemberName(MemberName);
			memberRecord.setScore_1_score(String.valueOf(score_1));
			memberRecord.setScore_2_score(String.valueOf(score_2));
			memberRecord.setScore_3_score(String.valueOf(score_3));
			memberRecord.setScore(String.valueOf(score));
			memberRecord.setSt(String.valueOf(st));
			memberRecord.setFoul(String.valueOf(foul));
			memberRecord.setScore_1_time(String.valueOf(score_1/1+no_1));
			memberRecord.setScore_2_time(String.valueOf(score_2/2+no_2));
			memberRecord.setScore_3_time(String.valueOf(score_3/3+no_3));
			memberRecord.setTurnover(String.valueOf(turnover));
			memberRecord.setDefence_backboard(String.valueOf(de_backboard));
			return memberRecord;
		}
		else
		{
			return memberRecord;
		}

	}
	
	/**
	 * Same tally as getMemberRecordFromTeam, but it filters on MemberId alone, so a player's rows
	 * from both teams are counted together.
	 */
	public MemberRecord getMemberRecord(String MemberId,String MemberName, String memberTeam, String memberId)
	{
		MemberRecord memberRecord=new MemberRecord();
		memberRecord.setMemberId(memberId);
		memberRecord.setAssist("0");
		memberRecord.setOffence_backboard("0");
		memberRecord.setBlockshot("0");
		memberRecord.setMemberName(MemberName);
		memberRecord.setScore("0");
		memberRecord.setScore_1_score("0");
		memberRecord.setScore_2_score("0");
		memberRecord.setScore_3_score("0");
		memberRecord.setScore_1_time("0");
		memberRecord.setScore_2_time("0");
		memberRecord.setScore_3_time("0");
		memberRecord.setTurnover("0");
		memberRecord.setDefence_backboard("0");
		memberRecord.setSt("0");
		memberRecord.setFoul("0");
		memberRecord.setMemberTeam(memberTeam);
		int st=0;
		int backboard=0;
		int assist=0;
		int blockshot=0;
		int score=0;
		int foul=0;
		int score_3=0;
		int score_2=0;
		int score_1=0;
		int no_1=0;
		int no_2=0;
		int no_3=0;
		int turnover=0;
		int de_backboard=0;
		ArrayList<String> list=null;
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		qb.where(Properties.MemberId.eq(MemberId));
		if(qb.list()!=null&&qb.list().size()>0)
		{
			list=new ArrayList<String>();
			for(int i=0;i<qb.list().size();i++)
			{
				String actionType=qb.list().get(i).getActionType();
				// With no team filter, the record's team ends up as the team of the last row in
				// query order, overriding the memberTeam argument.
				memberRecord.setMemberTeam(qb.list().get(i).getMemberTeam());
				list.add(actionType);
			}
		}
		if(list!=null)
		{
			for(int i=0;i<list.size();i++)
			{
				switch(Integer.parseInt(list.get(i)))
				{
				case 1:
					st++;
					break;
				case 2:
					backboard++;
					break;
				case 3:
					assist++;
					break;
				case 4:
					blockshot++;
					break;
				case 5:
					score+=3;
					score_3+=3;
					break;
				case 6:
					score+=2;
					score_2+=2;
					break;
				case 7:
					score+=1;
					score_1+=1;
					break;
				case 8:
					foul++;
					break;
				case 9:
					no_1++;
					break;
				case 10:
					no_2++;
					break;
				case 11:
					no_3++;
					break;
				case 12:
					turnover++;
					break;
				case 13:
					de_backboard++;
					break;
				}
			}
			memberRecord.setAssist(String.valueOf(assist));
			memberRecord.setOffence_backboard(String.valueOf(backboard));
			memberRecord.setBlockshot(String.valueOf(blockshot));
			memberRecord.setMemberName(MemberName);
			memberRecord.setScore_1_score(String.valueOf(score_1));
			memberRecord.setScore_2_score(String.valueOf(score_2));
			memberRecord.setScore_3_score(String.valueOf(score_3));
			memberRecord.setScore(String.valueOf(score));
			memberRecord.setSt(String.valueOf(st));
			memberRecord.setFoul(String.valueOf(foul));
			memberRecord.setScore_1_time(String.valueOf(score_1/1+no_1));
			memberRecord.setScore_2_time(String.valueOf(score_2/2+no_2));
			memberRecord.setScore_3_time(String.valueOf(score_3/3+no_3));
			memberRecord.setTurnover(String.valueOf(turnover));
			memberRecord.setDefence_backboard(String.valueOf(de_backboard));
			return memberRecord;
		}
		else
		{
			return memberRecord;
		}
	}
	/**
	 * Builds one side's team totals from every stored row whose MemberTeam equals MemberTeam,
	 * across all match numbers. The team id and name come from the most recent league match:
	 * "left" selects the home side, and any other value selects the away side. Team_rebound is
	 * never recomputed and stays "0".
	 */
	public TeamInfo getTeamRecord(String MemberTeam)
	{
		TeamInfo teamInfo=new TeamInfo();
		teamInfo.setAssists("0");
		teamInfo.setCover("0");
		teamInfo.setDefense("0");
		teamInfo.setFault("0");
		teamInfo.setFoul("0");
		teamInfo.setScore("0");
		teamInfo.setBackboard("0");
		teamInfo.setOffensive("0");
		teamInfo.setScore_1_score("0");
		teamInfo.setScore_1_time("0");
		teamInfo.setScore_2_score("0");
		teamInfo.setScore_2_time("0");
		teamInfo.setScore_3_score("0");
		teamInfo.setScore_3_time("0");
		teamInfo.setSteals("0");
		teamInfo.setTeam_rebound("0");
		teamInfo.setTeamId("");
		teamInfo.setTeamName("");
		MatchInfo matchInfo=LeagueTeamMessageDataBase.getInstance(context).getLastLeague();
		// MemberTeam is dereferenced here, so a null argument throws before any query runs.
		if(MemberTeam.equals("left"))
		{
			teamInfo.setTeamId(matchInfo.getMatch_home_guid());
			teamInfo.setTeamName(matchInfo.getMatch_home_name());
		}
		else
		{
			teamInfo.setTeamId(matchInfo.getMatch_away_guid());
			teamInfo.setTeamName(matchInfo.getMatch_away_name());
		}
		int st=0;
		int backboard=0;
		int assist=0;
		int blockshot=0;
		int score=0;
		int foul=0;
		int fault=0;
		int defense=0;
		int offensive=0;
		int score_1=0;
		int score_2=0;
		int score_3=0;
		int time_1=0;
		int time_2=0;
		int time_3=0;
		ArrayList<String> list=null;
		QueryBuilder<MembersActionInfo> qb=membersActionInfoDao.queryBuilder();
		qb.where(Properties.MemberTeam.eq(MemberTeam));
		// Only action types are collected; unlike the member methods, no team field is copied from
		// the rows.
		if(qb.list()!=null&&qb.list().size()>0)
		{
			list=new ArrayList<String>();
			for(int i=0;i<qb.list().size();i++)
			{
				String actionType=qb.list().get(i).getActionType();
				list.add(actionType);
			}
		}
		if(list!=null)
		{
			for(int i=0;i<list.size();i++)
			{
				switch(Integer.parseInt(list.get(i)))
				{
				case 1:
					st++;
					break;
				// Codes 2 and 13 both add to the backboard total but are kept apart as offensive
				// and defense, so backboard always equals offensive plus defense.
				case 2:
					offensive++;
					backboard++;
					break;
				case 3:
					assist++;
					break;
				case 4:
					blockshot++;
					break;
				// Here attempts are counted directly rather than derived from points. Made codes
				// 5, 6 and 7 add one attempt each, and codes 9, 10 and 11 add one more. For
				// example, two code-5 rows and one code-11 row give score_3 = 6 and time_3 = 3.
				case 5:
					score+=3;
					score_3+=3;
					time_3++;
					break;
				case 6:
					score+=2;
					score_2+=2;
					time_2++;
					break;
				case 7:
					score+=1;
					score_1+=1;
					time_1++;
					break;
				case 8:
					foul++;
					break;
				case 9:					
					time_1++;
					break;
				case 10:
					time_2++;
					break;
				case 11:

					time_3++;
					break;
				case 12:
					fault++;
					break;
				case 13:
					defense++;
					backboard++;
					break;
				}
			}
			// Code 4 feeds Cover, code 1 feeds Steals and code 12 feeds Fault, so the TeamInfo
			// field names differ from the member tallies.
			teamInfo.setAssists(String.valueOf(assist));
			teamInfo.setCover(String.valueOf(blockshot));
			teamInfo.setFoul(String.valueOf(foul));
			teamInfo.setScore(String.valueOf(score));
			teamInfo.setSteals(String.valueOf(st));
			teamInfo.setBackboard(String.valueOf(backboard));
			teamInfo.setFault(String.valueOf(fault));
			teamInfo.setDefense(String.valueOf(defense));
			teamInfo.setOffensive(String.valueOf(offensive));
			teamInfo.setScore_1_score(String.valueOf(score_1));
			teamInfo.setScore_1_time(String.valueOf(time_1));
			teamInfo.setScore_2_score(String.valueOf(score_2));
			teamInfo.setScore_2_time(String.valueOf(time_2));
			teamInfo.setScore_3_score(String.valueOf(score_3));
			teamInfo.setScore_3_time(String.valueOf(time_3));
			return teamInfo;
		}
		else
		{
			return teamInfo;
		}
	}
}
