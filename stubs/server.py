#!/usr/bin/env python3
"""Stand-in for the app's servers, which can't be had here: http://z.renmevo.com (registration),
http://userinfo.example:8888 (user info) and http://next.renmevo.com (the web site and its upload).
The app reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so each
request line holds the whole URL. Records are kept in memory and printed; uploads go to stubs/uploads.
Usage: python3 stubs/server.py [PORT]   (default 8888)"""
import email.parser
import email.policy
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

UPLOADS = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'uploads')
records = {'registrations': [], 'userinfo': [], 'uploads': []}

PAGE = '''<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>next.renmevo.com</title></head>
<body><button onclick="renmevo.upload(JSON.stringify({url: '/upload', params: {type: 'avatar'}}))">上传照片</button></body></html>
'''


class Handler(BaseHTTPRequestHandler):
    def target(self):
        url = urlsplit(self.path)
        host = url.hostname or (self.headers.get('Host') or '').split(':')[0]
        return host, url.path, url.query

    def body(self):
        return self.rfile.read(int(self.headers.get('Content-Length') or 0))

    def answer(self, code, data, ctype='application/json; charset=utf-8'):
        if not isinstance(data, bytes):
            data = json.dumps(data, ensure_ascii=False).encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def keep(self, kind, record):
        records[kind].append(record)
        print(kind, json.dumps(record, ensure_ascii=False), flush=True)
        self.answer(200, {'id': len(records[kind]), kind: records[kind]})

    def do_GET(self):
        host, path, query = self.target()
        if host == 'z.renmevo.com' and path == '/v20/register_app.html':
            self.keep('registrations', dict(parse_qsl(query)))
        elif host == 'next.renmevo.com' and path == '/':
            self.answer(200, PAGE.encode('utf-8'), 'text/html; charset=utf-8')
        else:
            self.answer(404, {'error': 'no such page', 'url': self.path})

    def do_POST(self):
        host, path, _ = self.target()
        if host == 'userinfo.example' and path == '/api/in_user_n.php':
            self.keep('userinfo', json.loads(self.body().decode('utf-8')))
        elif host == 'next.renmevo.com' and path == '/upload':
            head = 'Content-Type: %s\r\n\r\n' % self.headers.get('Content-Type')
            message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head.encode() + self.body())
            record = {}
            os.makedirs(UPLOADS, exist_ok=True)
            for part in message.iter_parts():
                name = part.get_param('name', header='content-disposition')
                if part.get_filename():
                    stored = os.path.join(UPLOADS, '%d_%s' % (len(records['uploads']) + 1, os.path.basename(part.get_filename())))
                    data = part.get_payload(decode=True)
                    with open(stored, 'wb') as f:
                        f.write(data)
                    record[name] = {'stored': stored, 'bytes': len(data)}
                else:
                    record[name] = part.get_payload(decode=True).decode('utf-8')
            self.keep('uploads', record)
        else:
            self.answer(404, {'error': 'no such page', 'url': self.path})


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8888
    print('stand-in servers on 127.0.0.1:%d' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
