#!/usr/bin/env python3
# A small stand-in for the app's API server (…/bsapi/mini/basketball/v1.2/main.php), for tests and
# local runs. Every answer is computed from stubs/api_data.json and the request.
# Usage: python3 stubs/api_server.py PORT [UPLOAD_FILE [CERT_PEM KEY_PEM]]
# Binds 127.0.0.1:PORT. The app reaches it as a proxy (-Dhttps.proxyHost/-Dhttps.proxyPort): an HTTPS
# request arrives as CONNECT, and the tunnel then speaks TLS with CERT_PEM/KEY_PEM, a certificate made for
# the build that names the app's hosts. Only the path's ending is matched, whatever the host.
import hashlib
import json
import os
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

API_BASE = "/bsapi/mini/basketball/v1.2"
DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "api_data.json"), encoding="utf-8"))
UPLOAD_FILE = sys.argv[2] if len(sys.argv) > 2 else None
UPLOAD_LOCK = threading.Lock()
TLS = None
if len(sys.argv) > 4:
    TLS = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    TLS.load_cert_chain(sys.argv[3], sys.argv[4])


def md5(s):
    """Md5Util.getMD5: 32 lowercase hex digits of the UTF-8 string."""
    return hashlib.md5(s.encode("utf-8")).hexdigest()


def time_stamp_token(ts):
    """MessageTokenEncode.getTimeStampToken (needs at least 14 characters, as the Java substrings do)."""
    if len(ts) < 14:
        raise ValueError("timestamp too short")
    return md5(ts[1] + ts[0] + "l" + ts[3] + ts[2] + ts[5] + ts[4] + "p" + ts[7] + "o" + ts[6]
               + ts[9] + ts[8] + "z" + ts[11] + ts[10] + "s" + ts[13] + ts[12])


def phone_token(json_string, phone):
    """MessageTokenEncode.getToken: md5(md5(phone.substring(4)) + jsonString)."""
    if len(phone) < 4:
        raise ValueError("phone too short")
    return md5(md5(phone[4:]) + json_string)


def user_guid_token(json_string, guid):
    """MessageTokenEncode.getUserGuidToken, with its branch for missing, blank or non-32-character guids."""
    if guid is not None and guid.strip("".join(map(chr, range(33)))) != "" and len(guid) == 32:
        return md5(md5(guid[24:]) + json_string)
    return md5(json_string)


def envelope(ok, data=None, code="0", msg=""):
    return {"status": "1" if ok else "0", "errorcode": code, "errormessage": msg,
            "message": {"data": data if data is not None else []}}


def refuse(code, msg):
    return envelope(False, code=code, msg=msg)


def pick(d, keys):
    return {k: d[k] for k in keys}


def find_user(key, value):
    return next((u for u in DATA["users"] if u[key] == value), None)


def user_matches(user):
    return [m for a in user["activities"] for m in a.get("matches", [])]


def do_update(body, user, host):
    rel = DATA["release"]
    url = "https://%s%s/release/%s" % (host, API_BASE, rel["file_name"])
    return envelope(True, [{"version_code": str(rel["version_code"]), "release_package": url}])


def do_login(body, user, host):
    phone, ts, token = str(body.get("user_name", "")), str(body.get("timestamp", "")), body.get("token")
    try:
        expected = phone_token(time_stamp_token(ts), phone)
    except ValueError:
        expected = None
    if expected is None or token != expected:
        return refuse("1002", "token校验失败")
    user = find_user("phone", phone)
    if user is None or body.get("password") != md5(user["password"]):
        return refuse("1001", "用户名或密码错误")
    return envelope(True, [{"user_guid": user["user_guid"], "nick_name": user["nick_name"]}])


def do_activity_list(body, user, host):
    acts = user["activities"]
    offset = str(body.get("offset_id", "0"))
    try:
        num = int(body.get("return_num", "10"))
    except ValueError:
        return refuse("1004", "参数错误")
    if offset != "0":
        ids = [a["activity_id"] for a in acts]
        acts = acts[ids.index(offset) + 1:] if offset in ids else []
    keys = ("activity_id", "activity_title", "activity_type")
    return envelope(True, [pick(a, keys) for a in acts[:max(num, 0)]])


def find_activity(body, user):
    return next((a for a in user["activities"] if a["activity_id"] == body.get("activity_id")), None)


def do_activity_members(body, user, host):
    act = find_activity(body, user)
    if act is None:
        return refuse("1005", "活动不存在")
    return envelope(True, [pick(m, ("user_guid", "user_nickname")) for m in act.get("members", [])])


def do_match_list(body, user, host):
    act = find_activity(body, user)
    if act is None:
        return refuse("1005", "活动不存在")
    keys = ("match_id", "match_home_guid", "match_home_name", "match_away_guid", "match_away_name", "match_time")
    return envelope(True, [pick(m, keys) for m in act.get("matches", [])])


def do_match_members(body, user, host):
    match = next((m for m in user_matches(user) if m["match_id"] == body.get("match_id")), None)
    if match is None:
        return refuse("1006", "比赛不存在")
    keys = ("user_guid", "user_nickname")
    return envelope(True, [{"team_home_members": [pick(p, keys) for p in match["team_home_members"]],
                            "team_away_members": [pick(p, keys) for p in match["team_away_members"]]}])


def do_upload(body, user, host):
    box = body.get("json")
    if isinstance(box, str):
        try:
            box = json.loads(box)
        except ValueError:
            box = None
    if not isinstance(box, dict):
        return refuse("1007", "比赛数据格式错误")
    if UPLOAD_FILE:
        with UPLOAD_LOCK, open(UPLOAD_FILE, "a", encoding="utf-8") as f:
            f.write(json.dumps(body, ensure_ascii=False) + "\n")
    return envelope(True)


# action -> (handler, user-scoped)
ACTIONS = {"update": (do_update, False), "login": (do_login, False),
           "get_activity_list": (do_activity_list, True), "get_activity_members": (do_activity_members, True),
           "get_match_list": (do_match_list, True), "get_match_members": (do_match_members, True),
           "upload_boxscore": (do_upload, True)}


def answer(body, host):
    if not isinstance(body, dict):
        return refuse("1000", "请求格式错误")
    handler, scoped = ACTIONS.get(body.get("actioncode"), (None, False))
    if handler is None:
        return refuse("1003", "未知的操作")
    user = None
    if "user_guid" in body or scoped:
        guid = body.get("user_guid")
        guid = None if guid is None else str(guid)
        try:
            expected = user_guid_token(time_stamp_token(str(body.get("timestamp", ""))), guid)
        except ValueError:
            expected = None
        if expected is None or body.get("token") != expected:
            return refuse("1002", "token校验失败")
        user = find_user("user_guid", guid)
        if scoped and user is None:
            return refuse("1008", "用户不存在")
    return handler(body, user, host)


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def reply(self, code, payload, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(payload)

    def do_CONNECT(self):
        if TLS is None:
            return self.reply(501, b"no certificate", "text/plain")
        self.send_response(200, "Connection established")
        self.end_headers()
        self.connection = TLS.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile("rb")
        self.wfile = self.connection.makefile("wb")
        self.close_connection = False

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length)
        if not urlsplit(self.path).path.endswith("/main.php"):
            return self.reply(404, b"not found", "text/plain")
        try:
            body = json.loads(raw.decode("utf-8"))
        except ValueError:
            body = None
        host = self.headers.get("Host") or "api.records.example"
        out = json.dumps(answer(body, host), ensure_ascii=False).encode("utf-8")
        self.reply(200, out, "application/json; charset=utf-8")

    def do_GET(self):
        rel = DATA["release"]
        if urlsplit(self.path).path.endswith(API_BASE + "/release/" + rel["file_name"]):
            # deterministic package bytes of the size the data file names
            seed = hashlib.sha256(rel["file_name"].encode("utf-8")).digest()
            data = (seed * (rel["size"] // len(seed) + 1))[:rel["size"]]
            return self.reply(200, data, "application/vnd.android.package-archive")
        self.reply(404, b"not found", "text/plain")

    do_HEAD = do_GET


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
