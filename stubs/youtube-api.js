// Stand-in for the YouTube Data API v3 (Google's server can't be had here), written from the
// calls VideoFragment makes. It answers from a data file, on 127.0.0.1 only:
//   GET /youtube/v3/search?part=id&channelId=&q=&type=video&order=date&maxResults=
//   GET /youtube/v3/videos?part=id,snippet,contentDetails,statistics&id=a,b,c
// Usage: node youtube-api.js youtube-videos.json PORT
const http = require('http');
const fs = require('fs');

const videos = JSON.parse(fs.readFileSync(process.argv[2], 'utf8')).videos;
const port = Number(process.argv[3] || 1338);

function send(res, status, body) {
    res.writeHead(status, {'Content-Type': 'application/json; charset=UTF-8'});
    res.end(JSON.stringify(body));
}

function error(res, status, message) {
    send(res, status, {error: {code: status, message, errors: [{message, reason: 'badRequest'}]}});
}

function search(params) {
    const q = (params.get('q') || '').toLowerCase();
    const channelId = params.get('channelId');
    const maxResults = Math.min(Number(params.get('maxResults') || 5), 50);
    let found = videos.filter(v => (!channelId || v.channelId === channelId)
        && (!q || (v.title + ' ' + v.description).toLowerCase().includes(q)));
    if (params.get('order') === 'date') {
        found = found.slice().sort((a, b) => b.publishedAt.localeCompare(a.publishedAt));
    }
    return {
        kind: 'youtube#searchListResponse',
        pageInfo: {totalResults: found.length, resultsPerPage: maxResults},
        items: found.slice(0, maxResults).map(v => ({
            kind: 'youtube#searchResult',
            id: {kind: 'youtube#video', videoId: v.id}
        }))
    };
}

function details(params, parts) {
    const ids = (params.get('id') || '').split(',').filter(id => id);
    const items = [];
    for (const id of ids) {
        const v = videos.find(video => video.id === id);
        if (!v) continue;
        const item = {kind: 'youtube#video', id: v.id};
        if (parts.includes('snippet')) {
            item.snippet = {
                publishedAt: v.publishedAt, channelId: v.channelId, title: v.title,
                description: v.description, channelTitle: v.channelTitle,
                thumbnails: {default: {url: 'https://i.ytimg.com/vi/' + v.id + '/default.jpg', width: 120, height: 90}}
            };
        }
        if (parts.includes('contentDetails')) {
            item.contentDetails = {duration: v.duration};
        }
        if (parts.includes('statistics')) {
            item.statistics = {viewCount: String(v.viewCount)};
            if (v.likeCount !== undefined) item.statistics.likeCount = String(v.likeCount);
        }
        items.push(item);
    }
    return {kind: 'youtube#videoListResponse', pageInfo: {totalResults: items.length, resultsPerPage: items.length}, items};
}

http.createServer((req, res) => {
    const url = new URL(req.url, 'http://127.0.0.1');
    const parts = (url.searchParams.get('part') || '').split(',');
    if (req.method !== 'GET') return error(res, 405, 'Method not allowed');
    if (!url.searchParams.get('part')) return error(res, 400, 'Required parameter: part');
    if (url.pathname === '/youtube/v3/search') return send(res, 200, search(url.searchParams));
    if (url.pathname === '/youtube/v3/videos') return send(res, 200, details(url.searchParams, parts));
    error(res, 404, 'Not Found');
}).listen(port, '127.0.0.1', () => console.log('YouTube stand-in on http://127.0.0.1:' + port + '/'));
