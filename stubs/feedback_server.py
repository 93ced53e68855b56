#!/usr/bin/env python3
"""Stand-in for the feedback server that FeedBackJupitor posts to (http://feedback.example/android/feedback.php).

It listens on 127.0.0.1:80 (the hosts file beside it points feedback.example there), reads the posted
JSON, names the first missing field, else appends the entry to a file and thanks the sender by name.
Usage: feedback_server.py [entries file], by default feedback_entries.jsonl in the system's temp folder.
"""
import json
import os
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, HTTPServer

FIELDS = ("name", "email", "feedback", "application_name")
ENTRIES = sys.argv[1] if len(sys.argv) > 1 else os.path.join(tempfile.gettempdir(), "feedback_entries.jsonl")


class FeedbackHandler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != "/android/feedback.php":
            self.send_error(404)
            return
        try:
            entry = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            entry = {}
        missing = [field for field in FIELDS if not str(entry.get(field, "")).strip()]
        if missing:
            message = "Missing field: " + missing[0]
        else:
            with open(ENTRIES, "a", encoding="utf-8") as entries:
                entries.write(json.dumps({field: entry[field] for field in FIELDS}) + "\n")
            message = "Thank you, %s, for your feedback!" % entry["name"]
        body = json.dumps({"message": message}).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", 80), FeedbackHandler).serve_forever()
