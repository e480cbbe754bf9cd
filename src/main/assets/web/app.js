// The web panel: pairs with the code shown on the TV, then reads and changes the TV through /api/.
(function () {
  'use strict';
  var S = (window.ORBIT_STRINGS && window.ORBIT_STRINGS.strings) || {};
  function t(key, fallback) { return S[key] || fallback; }
  function $(id) { return document.getElementById(id); }
  function el(tag, text, attrs) {
    var node = document.createElement(tag);
    if (text != null) node.textContent = text;
    for (var k in attrs || {}) node.setAttribute(k, attrs[k]);
    return node;
  }
  function button(text, onClick) {
    var b = el('button', text, { type: 'button' });
    b.addEventListener('click', onClick);
    return b;
  }
  function status(text, isError) {
    $('status').textContent = text || '';
    $('status').className = isError ? 'error' : '';
  }

  // Every POST carries JSON and X-Orbit-Request: 1, which the server requires.
  function request(method, url, body) {
    var init = { method: method, credentials: 'same-origin', headers: {} };
    if (method === 'POST') {
      init.headers['Content-Type'] = 'application/json';
      init.headers['X-Orbit-Request'] = '1';
      init.body = JSON.stringify(body || {});
    }
    return fetch(url, init).then(function (r) {
      return r.text().then(function (text) {
        var data = null;
        try { data = text ? JSON.parse(text) : null; } catch (e) { data = text; }
        if (r.status === 401 && url !== '/api/pair') showPair();
        if (!r.ok) throw new Error((data && data.error) || t('web_operation_failed', 'Operation failed') + ' (' + r.status + ')');
        if (r.status === 202 && data && data.jobId) return poll(data.jobId);
        return data;
      });
    });
  }
  function api(method, path, body) { return request(method, '/api/' + path, body); }

  // Long commands run as jobs: GET /api/jobs?id= until the state is no longer "running".
  function poll(jobId) {
    return new Promise(function (resolve) { setTimeout(resolve, 1000); }).then(function () {
      return request('GET', '/api/jobs?id=' + encodeURIComponent(jobId));
    }).then(function (job) {
      if (job.state === 'running') { status(t('web_loading', 'Loading…')); return poll(jobId); }
      if (job.state === 'failed') throw new Error(job.error || t('web_job_failed', 'The task failed'));
      if (job.status >= 400) throw new Error((job.result && job.result.error) || t('web_operation_failed', 'Operation failed'));
      return job.result;
    });
  }
  function run(promise, done) {
    status(t('web_loading', 'Loading…'));
    return promise.then(function (data) { status(''); if (done) done(data); return data; },
      function (e) { status(e.message, true); });
  }

  function showPair() { $('panel').hidden = true; $('logout').hidden = true; $('pair').hidden = false; $('code').focus(); }
  function showPanel() { $('pair').hidden = true; $('panel').hidden = false; $('logout').hidden = false; open('sources'); }

  function table(rows, columns, actions) {
    var tbl = el('table'), head = el('tr');
    columns.forEach(function (c) { head.appendChild(el('th', c)); });
    tbl.appendChild(head);
    rows.forEach(function (row) {
      var tr = el('tr');
      columns.forEach(function (c) { var v = row[c]; tr.appendChild(el('td', v == null ? '' : typeof v === 'object' ? JSON.stringify(v) : String(v))); });
      var td = el('td');
      (actions || []).forEach(function (a) { td.appendChild(button(a[0], function () { a[1](row); })); });
      tr.appendChild(td);
      tbl.appendChild(tr);
    });
    return tbl;
  }
  function pre(data) { return el('pre', JSON.stringify(data, null, 2)); }

  var views = {
    sources: function (view) {
      run(api('GET', 'sources?page=0'), function (data) {
        if (!data.items.length) { view.appendChild(el('p', t('web_no_playlists', 'No playlists'))); return; }
        view.appendChild(table(data.items, ['name', 'kind', 'count', 'enabled'], [
          [t('web_refresh', 'Refresh'), function (row) {
            run(api('POST', 'source/refresh', { id: row.id }), function () { status(t('web_the_playlist_is_refreshed', 'The playlist is refreshed')); });
          }]]));
      });
    },
    settings: function (view) {
      run(api('GET', 'settings'), function (data) {
        var base = data.values || {}, form = el('form'), inputs = {};
        Object.keys(base).forEach(function (key) {
          var label = el('label', (data.displayValues && data.displayValues[key] ? key + ' (' + data.displayValues[key] + ')' : key) + ' ');
          var input = el('input', null, { value: JSON.stringify(base[key]) });
          inputs[key] = input;
          label.appendChild(input);
          form.appendChild(label);
          form.appendChild(el('br'));
        });
        form.appendChild(el('button', t('web_save_changes', 'Save changes'), { type: 'submit' }));
        form.addEventListener('submit', function (e) {
          e.preventDefault();
          var values = {};
          try {
            Object.keys(inputs).forEach(function (key) {
              var value = JSON.parse(inputs[key].value);
              if (JSON.stringify(value) !== JSON.stringify(base[key])) values[key] = value;
            });
          } catch (err) { status(t('web_invalid_data', 'Invalid data'), true); return; }
          if (!Object.keys(values).length) { status(t('web_no_changes', 'No changes')); return; }
          run(api('POST', 'settings', { values: values, base: base }), function () { status(t('web_the_settings_are_saved', 'The settings are saved')); open('settings'); });
        });
        view.appendChild(form);
      });
    },
    tasks: function (view) {
      run(api('GET', 'tasks?page=0'), function (data) {
        if (!data.items.length) { view.appendChild(el('p', t('web_no_reminders_they_are_added', 'No reminders. They are added from the TV guide.'))); return; }
        view.appendChild(table(data.items, ['title', 'channel', 'start', 'end', 'kind', 'state'], [
          [t('web_cancel', 'Cancel'), function (row) { run(api('POST', 'task/cancel', { id: row.id }), function () { open('tasks'); }); }]]));
      });
    },
    history: function (view) {
      run(api('GET', 'history?page=0'), function (data) {
        var items = (data && data.items) || [];
        if (!items.length) { view.appendChild(el('p', t('web_the_history_is_empty', 'The history is empty'))); return; }
        view.appendChild(table(items, Object.keys(items[0]).filter(function (k) { return k !== 'id'; }), [
          [t('web_remove', 'Remove'), function (row) { run(api('POST', 'history/remove', { id: row.id }), function () { open('history'); }); }]]));
      });
    },
    remote: function (view) {
      var out = el('div');
      [['status', t('web_current_video', 'Current video')], ['tracks', t('web_track', 'Track')],
       ['guideBrowser', t('web_programme_browser', 'Programme browser')], ['pip', t('web_picture_in_picture', 'Picture in picture')],
       ['lock', t('web_lock_now', 'Lock now')]].forEach(function (a) {
        view.appendChild(button(a[1], function () {
          run(api('POST', 'action', { action: a[0] }), function (data) { out.textContent = ''; out.appendChild(pre(data)); });
        }));
      });
      view.appendChild(out);
    },
    agent: function (view) {
      var out = el('div');
      run(api('GET', 'agent'), function (data) {
        view.appendChild(el('p', t('web_streamable_http_authorization_bearer_key', 'Streamable HTTP, Authorization: Bearer key') + ' · ' + data.path));
        view.appendChild(button(t('web_create_a_new_key', 'Create a new key'), function () {
          run(api('POST', 'agent/issue'), function (r) { out.textContent = t('web_save_the_key_now_it', 'Save the key now. It is shown only once.') + ' ' + r.token; });
        }));
        view.appendChild(button(t('web_one_time_code_10_minutes', 'One-time code (10 minutes)'), function () {
          run(api('POST', 'agent/invite'), function (r) { out.textContent = String(r.code); });
        }));
        if (data.hasToken) {
          view.appendChild(button(t('web_revoke_the_key_and_access', 'Revoke the key and the access'), function () {
            run(api('POST', 'agent/clear'), function () { open('agent'); });
          }));
        }
        view.appendChild(out);
      });
    },
    // The whole library as one encrypted file, and such a file restored: the password, and the PIN once one is set.
    backup: function (view) {
      var password = el('input', null, { type: 'password', placeholder: t('web_backup_password_at_least_8', 'Backup password (at least 8 characters)') });
      var pin = el('input', null, { type: 'password', inputmode: 'numeric', placeholder: t('web_current_pin', 'Current PIN') });
      var file = el('input', null, { type: 'file', accept: '.json,application/json' }), out = el('div');
      view.appendChild(password); view.appendChild(pin);
      view.appendChild(button(t('web_download', 'Download'), function () {
        status(t('web_loading', 'Loading…'));
        fetch('/api/backup/export', { method: 'POST', credentials: 'same-origin',
          headers: { 'Content-Type': 'application/json', 'X-Orbit-Request': '1' },
          body: JSON.stringify({ password: password.value, pin: pin.value }) }).then(function (r) {
          if (!r.ok) return r.json().then(function (data) { throw new Error(data.error); });
          return r.blob().then(function (blob) {
            var link = el('a', null, { href: URL.createObjectURL(blob), download: t('web_backup_filename', 'orbit-tv-backup.json') });
            view.appendChild(link); link.click(); view.removeChild(link);
            status('');
          });
        }).catch(function (e) { status(e.message, true); });
      }));
      view.appendChild(el('h3', t('web_import_from_file', 'Import from file')));
      view.appendChild(el('p', t('web_choose_a_json_file_up', 'Choose a JSON file up to 8 MB.')));
      view.appendChild(file);
      view.appendChild(button(t('web_import', 'Import'), function () {
        var chosen = file.files[0];
        if (!chosen || chosen.size > 8388608) { status(t('web_choose_a_json_file_up', 'Choose a JSON file up to 8 MB.'), true); return; }
        var reader = new FileReader();
        // The file goes as Base64 (the part of its data: URL after the comma).
        reader.onload = function () {
          run(api('POST', 'backup/restore', { password: password.value, pin: pin.value, data: String(reader.result).split(',')[1] }),
            function (data) { out.textContent = ''; out.appendChild(pre(data)); });
        };
        reader.readAsDataURL(chosen);
      }));
      view.appendChild(out);
    },
    // Any other route: a method, a path under /api/ and a JSON body.
    request: function (view) {
      var form = el('form'), method = el('select'), path = el('input', null, { value: 'sources' }), body = el('textarea'), out = el('div');
      ['GET', 'POST'].forEach(function (m) { method.appendChild(el('option', m)); });
      body.value = '{}';
      form.appendChild(method); form.appendChild(path); form.appendChild(body);
      form.appendChild(el('button', t('web_apply', 'Apply'), { type: 'submit' }));
      form.addEventListener('submit', function (e) {
        e.preventDefault();
        var payload;
        try { payload = JSON.parse(body.value || '{}'); } catch (err) { status(t('web_invalid_data', 'Invalid data'), true); return; }
        run(api(method.value, path.value.replace(/^\/?(api\/)?/, ''), payload), function (data) { out.textContent = ''; out.appendChild(pre(data)); });
      });
      view.appendChild(form);
      view.appendChild(out);
    }
  };

  function open(name) {
    var view = $('view');
    view.textContent = '';
    Array.prototype.forEach.call(document.querySelectorAll('#sections button'), function (b) {
      b.setAttribute('aria-pressed', String(b.getAttribute('data-view') === name));
    });
    views[name](view);
  }

  document.addEventListener('DOMContentLoaded', function () {
    if (window.ORBIT_STRINGS) document.documentElement.lang = window.ORBIT_STRINGS.lang;
    Array.prototype.forEach.call(document.querySelectorAll('[data-s]'), function (node) {
      node.textContent = t(node.getAttribute('data-s'), node.textContent);
    });
    document.title = t('web_page_title', document.title);
    Array.prototype.forEach.call(document.querySelectorAll('#sections button'), function (b) {
      b.addEventListener('click', function () { open(b.getAttribute('data-view')); });
    });
    $('pair-form').addEventListener('submit', function (e) {
      e.preventDefault();
      run(request('POST', '/api/pair', { code: $('code').value }), function () { $('code').value = ''; showPanel(); });
    });
    $('logout').addEventListener('click', function () { run(request('POST', '/api/logout'), showPair); });
    // A live session cookie opens the panel directly; otherwise the 401 shows the pairing form.
    request('GET', '/api/agent').then(showPanel, showPair);
  });
})();
