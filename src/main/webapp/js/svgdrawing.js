/*
 * svgdrawing.js: SmartViewer's own drawing code for the single-line diagrams, a plain script
 * on the DOM's SVG API that the GWT client's JSNI code calls:
 * - svgDrawing builds a diagram's <svg>, its main group with the view matrix, pan by mouse
 *   drag and the zoom steps (svg.sizer);
 * - every element made here carries the helpers below (group, rect, circle, path, text,
 *   marker, attr, transform, appendTo, select, getChildElement, createCircle, childElements);
 * - SVG.PathArray builds path data with M, L and Q;
 * - addSelection and SMART.NET give the equipment hover colour and the name tooltip.
 */
(function () {
	'use strict';

	var NS = 'http://www.w3.org/2000/svg', ZOOM = 1.25, markers = 0, tip;

	var helpers = {
		// attr({name: value, ...}) or attr(name, value).
		attr: function (name, value) {
			var attrs = name;
			if (typeof name === 'string') {
				attrs = {};
				attrs[name] = value;
			}
			for (var k in attrs) this.setAttribute(k, attrs[k]);
			return this;
		},
		group: function () {
			return make('g', null, this);
		},
		rect: function (width, height) {
			return make('rect', {width: width, height: height}, this);
		},
		// size is the diameter; the centre stays at (0, 0) until cx and cy are set.
		circle: function (size) {
			return make('circle', {r: size / 2}, this);
		},
		path: function (d) {
			return make('path', {d: d}, this);
		},
		createCircle: function (cx, cy, r, attrs) {
			return make('circle', {cx: cx, cy: cy, r: r}, this).attr(attrs);
		},
		// On a <text>, sets its content; on any other element, adds a <text> child.
		text: function (content) {
			var t = this.tagName === 'text' ? this : make('text', null, this);
			if (content != null) t.textContent = content;
			return t;
		},
		// Links a w x h <marker>, centred on each vertex, as marker-<position>; draw(marker) fills
		// it. The marker goes beside this element, so it is removed with the drawn element.
		marker: function (position, w, h, draw) {
			var m = make('marker', {id: 'svgdrawing-marker' + ++markers, markerWidth: w, markerHeight: h,
				viewBox: -w / 2 + ' ' + -h / 2 + ' ' + w + ' ' + h, markerUnits: 'userSpaceOnUse', overflow: 'visible'},
				this.parentNode);
			draw(m);
			return this.attr('marker-' + position, 'url(#' + m.id + ')');
		},
		// 'tX,Y' sets a translation; {rotation, cx, cy} puts a rotation about (cx, cy) before the
		// current transform.
		transform: function (t) {
			this.setAttribute('transform', typeof t === 'string' ? 'translate(' + t.slice(1) + ')'
				: 'rotate(' + [t.rotation, t.cx, t.cy] + ') ' + (this.getAttribute('transform') || ''));
			return this;
		},
		appendTo: function (parent) {
			parent.appendChild(this);
			return this;
		},
		// The descendants matching selector, less those inside another match (a drawn element's
		// group and its shape share one id), as an array with each(fn(index, element)) and
		// transform(t).
		select: function (selector) {
			var all = [].slice.call(this.querySelectorAll(selector));
			var set = all.filter(function (el) {
				return !all.some(function (other) {
					return other !== el && other.contains(el);
				});
			});
			set.each = function (fn) {
				set.forEach(function (el, i) {
					fn.call(el, i, el);
				});
				return set;
			};
			set.transform = function (t) {
				set.forEach(function (el) {
					helpers.transform.call(el, t);
				});
				return set;
			};
			return set;
		},
		// The first child element whose id or tag name is name, or null.
		getChildElement: function (name) {
			return [].find.call(this.children, function (el) {
				return el.id === name || el.tagName === name;
			}) || null;
		}
	};

	// Creates an SVG element with the helpers and the attributes, appended to parent if given.
	function make(tag, attrs, parent) {
		var el = document.createElementNS(NS, tag);
		// Own properties, because SVG elements already have a read-only transform.
		for (var k in helpers) Object.defineProperty(el, k, {value: helpers[k], configurable: true});
		// A live list, read by UnifilarWidget.removeAllElements.
		Object.defineProperty(el, 'childElements', {value: el.children});
		el.attr(attrs || {});
		if (parent) parent.appendChild(el);
		return el;
	}

	// The main group's view matrix (diagram to svg units). Its string form is "a,b,c,d,e,f", so
	// UnifilarWidget can write 'matrix(' + m.inverse() + ')'.
	function Matrix(a, b, c, d, e, f) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.e = e;
		this.f = f;
	}
	Matrix.prototype.inverse = function () {
		var det = this.a * this.d - this.b * this.c;
		return new Matrix(this.d / det, -this.b / det, -this.c / det, this.a / det,
			(this.c * this.f - this.d * this.e) / det, (this.b * this.e - this.a * this.f) / det);
	};
	Matrix.prototype.toString = function () {
		return [this.a, this.b, this.c, this.d, this.e, this.f].join(',');
	};

	function show(group) {
		group.setAttribute('transform', 'matrix(' + group.matrix + ')');
	}

	// Scales the view by k about (x, y) in svg units, which stays in place. Skipped while the svg
	// has no size yet (its width and height attributes then read as NaN).
	function zoom(group, k, x, y) {
		if (isNaN(x + y)) return;
		var m = group.matrix;
		m.a *= k;
		m.b *= k;
		m.c *= k;
		m.d *= k;
		m.e = x + (m.e - x) * k;
		m.f = y + (m.f - y) * k;
		show(group);
	}

	// The drawing of one diagram window, with the id its <svg> gets. The bounds
	// ({x_min, y_min, x_max, y_max}) are not used: the callers place the view themselves.
	function svgDrawing(id, bounds) {
		this.id = id;
	}

	// Creates the <svg> filling div, with pan by left-button drag and svg.sizer, whose
	// switch_in(y, x) and switch_out(y, x) zoom one step in or out about (x, y); the callers pass
	// the vertical coordinate first.
	svgDrawing.prototype.initControls = function (div) {
		var self = this, svg = make('svg', {id: this.id}, div);
		div.style.height = '100%';
		svg.style.cssText = 'display:block;width:100%;height:100%';
		svg.sizer = {
			switch_in: function (y, x) {
				zoom(self.group, ZOOM, x, y);
			},
			switch_out: function (y, x) {
				zoom(self.group, 1 / ZOOM, x, y);
			}
		};
		svg.addEventListener('mousedown', function (e) {
			if (e.button) return;
			var x = e.clientX, y = e.clientY;
			function move(e) {
				var m = self.group.matrix;
				m.e += e.clientX - x;
				m.f += e.clientY - y;
				x = e.clientX;
				y = e.clientY;
				show(self.group);
			}
			function up() {
				window.removeEventListener('mousemove', move);
				window.removeEventListener('mouseup', up);
			}
			window.addEventListener('mousemove', move);
			window.addEventListener('mouseup', up);
			e.preventDefault();
		});
		return this.svg = svg;
	};

	// Adds a tag element with attrs to svg (parent is not used).
	svgDrawing.prototype.createSVGElement = function (svg, parent, tag, attrs) {
		return make(tag, attrs, svg);
	};

	// Creates the main group, holding the drawn elements, as the svg's first child, so that
	// svg.getChildElement('g') finds it and later layers lie on top; its view matrix starts as the
	// identity. The div is not used.
	svgDrawing.prototype.createCSSLayoutGroup = function (drawing, div, attrs) {
		var g = make('g', attrs);
		drawing.svg.insertBefore(g, drawing.svg.firstChild);
		g.matrix = new Matrix(1, 0, 0, 1, 0, 0);
		return drawing.group = g;
	};

	// Path data from segments such as ['M', x, y]; data() gives the string for a path's d.
	function PathArray(segments) {
		this.segments = segments || [];
	}
	PathArray.prototype.M = function (x, y) {
		this.segments.push(['M', x, y]);
		return this;
	};
	PathArray.prototype.L = function (x, y) {
		this.segments.push(['L', x, y]);
		return this;
	};
	// Quadratic curve through the control point (x1, y1) to (x, y).
	PathArray.prototype.Q = function (x1, y1, x, y) {
		this.segments.push(['Q', x1, y1, x, y]);
		return this;
	};
	PathArray.prototype.data = function () {
		return this.segments.map(function (s) {
			return s[0] + s.slice(1).join(' ');
		}).join(' ');
	};

	// The floating name tooltip, made on first use.
	function tooltip() {
		if (!tip) {
			tip = document.createElement('div');
			tip.className = 'ui-tooltip ui-widget ui-widget-content';
			tip.style.cssText = 'position:fixed;z-index:100000;white-space:pre-wrap;pointer-events:none;display:none';
			document.body.appendChild(tip);
		}
		return tip;
	}

	// Sets the stroke of el and all it contains ('' gives back their own) and el's cursor.
	function paint(el, stroke, cursor) {
		el.style.cursor = cursor;
		[el].concat([].slice.call(el.querySelectorAll('*'))).forEach(function (n) {
			n.style.stroke = stroke;
		});
	}

	var NET = {
		textbg: 'none',
		equipmentColor: 'rgb(255,255,255)',
		equipmentColorHover: '#19D1FA',
		// Shows name beside the mouse at client point (x, y).
		handleMouseOver: function (id, x, y, name) {
			tooltip().textContent = name;
			tip.style.display = 'block';
			NET.handleMouseMove(x, y);
		},
		handleMouseMove: function (x, y) {
			tooltip().style.left = x + 12 + 'px';
			tip.style.top = y + 12 + 'px';
		},
		handleMouseOut: function () {
			tooltip().style.display = 'none';
		}
	};

	// Hover effect of an equipment: while the mouse is on it, a selectable one is stroked in the
	// hover colour with a pointer, and every one shows its name.
	function addSelection(svg, id, equipment, selectable, name) {
		equipment.addEventListener('mouseenter', function (e) {
			if (selectable) paint(equipment, NET.equipmentColorHover, 'pointer');
			NET.handleMouseOver(id, e.clientX, e.clientY, name);
		});
		equipment.addEventListener('mousemove', function (e) {
			NET.handleMouseMove(e.clientX, e.clientY);
		});
		equipment.addEventListener('mouseleave', function () {
			if (selectable) paint(equipment, '', '');
			NET.handleMouseOut();
		});
	}

	window.svgDrawing = svgDrawing;
	window.SVG = {PathArray: PathArray};
	window.SMART = {NET: NET};
	window.addSelection = addSelection;
})();
