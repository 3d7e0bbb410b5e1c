/*
 * The map pages' script. The page is a level image (or the level's SVG text) with the POIs the
 * "Android" bridge lists drawn on top. It calls the bridge methods the hosting screen offers and
 * offers the functions the screens call: onHuskyMapSuccess, onResetSuccess, plotPosition and
 * plotWalkingPath.
 */
var EmkitMap = {
    svg: false,
    has: function (name) {
        return typeof Android !== 'undefined' && typeof Android[name] === 'function';
    },
    layer: function () {
        return document.getElementById('map');
    },
    // Size of the map in its own units (image pixels or SVG units).
    size: function () {
        var map = this.layer();
        var svg = map.querySelector('svg:not(#path)');
        if (svg && svg.viewBox && svg.viewBox.baseVal && svg.viewBox.baseVal.width) {
            return {w: svg.viewBox.baseVal.width, h: svg.viewBox.baseVal.height};
        }
        if (svg && svg.getAttribute('width')) {
            return {w: svg.width.baseVal.value, h: svg.height.baseVal.value};
        }
        return {w: map.offsetWidth || 1, h: map.offsetHeight || 1};
    },
    // A dot, image or pin placed at fractions (fx, fy) of the map.
    place: function (el, fx, fy) {
        el.style.position = 'absolute';
        el.style.left = (fx * 100) + '%';
        el.style.top = (fy * 100) + '%';
        el.style.transform = 'translate(-50%, -50%)';
        this.layer().appendChild(el);
        return el;
    },
    mark: function (cls, fx, fy, text) {
        var old = document.getElementById(cls);
        if (old) old.parentNode.removeChild(old);
        var el = document.createElement('div');
        el.id = cls;
        el.className = cls;
        if (text) el.textContent = text;
        return this.place(el, fx, fy);
    },
    draw: function () {
        var map = this.layer();
        map.innerHTML = '';
        if (this.svg) {
            map.innerHTML = Android.getStringFromJava() || '';
        } else if (this.has('getBGImage')) {
            var bg = document.createElement('img');
            bg.src = Android.getBGImage();
            if (this.has('getBGWidth')) bg.style.width = Android.getBGWidth();
            map.appendChild(bg);
        }
        this.drawPois();
        this.drawPosition();
    },
    drawPois: function () {
        if (!this.has('getCampusJson')) return;
        var pois = JSON.parse(Android.getCampusJson() || '[]');
        for (var i = 0; i < pois.length; i++) {
            var poi = pois[i];
            if (!poi.position) continue;
            var el = document.createElement(poi.poi_icon ? 'img' : 'div');
            el.className = 'poi' + (poi.tenant ? ' selected' : '');
            if (poi.poi_icon && this.has('getPOIImageData')) el.src = Android.getPOIImageData(poi.poi_icon);
            el.title = poi.label || '';
            el.onclick = (function (p) {
                return function (e) {
                    e.stopPropagation();
                    if (p.poi_action_type === 'OPEN_LEVEL' && EmkitMap.has('getDeepLinkPage')) {
                        Android.getDeepLinkPage(p.id);
                    } else if (EmkitMap.has('showDetail')) {
                        Android.showDetail(p.id);
                    }
                };
            })(poi);
            this.place(el, parseFloat(poi.position.x), parseFloat(poi.position.y));
        }
    },
    // The near-me spot or the saved car, at the fractions the screen holds.
    drawPosition: function () {
        if (!this.has('getBGXPos')) return;
        var x = parseFloat(Android.getBGXPos()), y = parseFloat(Android.getBGYPos());
        if (isNaN(x) || isNaN(y)) return;
        var car = this.has('displayCarFlag') && Android.displayCarFlag() === 1;
        this.mark(car ? 'car' : 'me', x, y, car ? 'P' : '');
    },
    // A tap on a store shape (an element with an id) tells the screen; a tap elsewhere drops the
    // car pin there and reports its position in map units.
    tap: function (e) {
        var map = EmkitMap.layer();
        var rect = map.getBoundingClientRect();
        var fx = (e.clientX - rect.left) / rect.width, fy = (e.clientY - rect.top) / rect.height;
        var size = EmkitMap.size();
        var svg = map.querySelector('svg:not(#path)');
        var target = e.target.closest ? e.target.closest('[id]') : null;
        if (EmkitMap.svg && svg && target && svg.contains(target) && EmkitMap.has('showToast')) {
            Android.showToast(target.id, fx * size.w, fy * size.h);
            return;
        }
        if (EmkitMap.has('markerPositions')) {
            EmkitMap.mark('pin', fx, fy, 'P');
            Android.markerPositions(Math.round(fx * size.w), Math.round(fy * size.h));
        }
    },
    start: function (svg) {
        this.svg = svg;
        this.layer().addEventListener('click', this.tap);
        this.draw();
    }
};

function onHuskyMapSuccess() {
    EmkitMap.draw();
}

function onResetSuccess() {
    ['car', 'pin'].forEach(function (id) {
        var el = document.getElementById(id);
        if (el) el.parentNode.removeChild(el);
    });
}

// The user's position in map units.
function plotPosition(x, y) {
    var size = EmkitMap.size();
    EmkitMap.mark('me', x / size.w, y / size.h);
}

// A walk through the points (xs[i], ys[i]), in map units, or in fractions of the map when
// fractions is true.
function plotWalkingPath(xs, ys, fractions) {
    var old = document.getElementById('path');
    if (old) old.parentNode.removeChild(old);
    var size = fractions ? {w: 1, h: 1} : EmkitMap.size();
    var ns = 'http://www.w3.org/2000/svg';
    var svg = document.createElementNS(ns, 'svg');
    svg.id = 'path';
    svg.setAttribute('viewBox', '0 0 1 1');
    svg.setAttribute('preserveAspectRatio', 'none');
    var line = document.createElementNS(ns, 'polyline');
    var points = [];
    for (var i = 0; i < xs.length && i < ys.length; i++) {
        points.push((xs[i] / size.w) + ',' + (ys[i] / size.h));
    }
    line.setAttribute('points', points.join(' '));
    line.setAttribute('vector-effect', 'non-scaling-stroke');
    svg.appendChild(line);
    EmkitMap.layer().appendChild(svg);
}
