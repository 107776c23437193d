# Stand-in for the app's content server, which cannot be had: serves FOLDER on localhost.
# GET /<path>/courseList describes FOLDER/<path>; GET /files/<path> answers with the file's bytes.
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote

ROOT = os.path.realpath(sys.argv[1])


def local(rel):
    full = os.path.realpath(os.path.join(ROOT, rel))
    return full if (full + os.sep).startswith(ROOT + os.sep) and os.path.exists(full) else None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path, body = unquote(self.path.split('?')[0]).strip('/'), None
        if path.startswith('files/'):
            full = local(path[6:])
            if full and os.path.isfile(full):
                body = open(full, 'rb').read()
        elif ('/' + path).endswith('/courseList'):
            rel = path[:-10].strip('/')
            full = local(rel)
            if full:
                entry = {'name': os.path.basename(full), 'path': rel}
                if os.path.isdir(full):
                    entry.update(type='folder', children=[{'name': name, 'path': (rel + '/' + name).lstrip('/')}
                                                          for name in sorted(os.listdir(full))])
                else:
                    entry.update(type='file', base_path='http://%s/files/' % self.headers['Host'])
                body = json.dumps(entry).encode()
        if body is None:
            return self.send_error(404)
        self.send_response(200)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(('localhost', int(sys.argv[2]) if len(sys.argv) > 2 else 8080), Handler).serve_forever()
