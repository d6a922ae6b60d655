// Stand-in for the shop's server (index_function.php), which is not part of this repository.
// Node.js with no packages; everything is kept in memory and lost when it stops.
// Start: node stubs/server/server.js [port]   (port 8080 by default, on 127.0.0.1)
// Every request is a form POST to a path ending in index_function.php; the field "tag" picks the
// action. States, cities, categories, products and slider entries come from data.json beside it.
// The admin's side of the chat is the extra tag admin_message (uid, message).
'use strict';
const http = require('http');
const crypto = require('crypto');
const data = require('./data.json');

const dealers = [];      // registered dealers, with the keys sign-in returns
const otps = {};         // mobile -> the OTP last sent to it
const tokens = {};       // dealer id -> push token
const orders = [];       // { order, items, uid }
const chats = [];        // { uid, to_user_id, chat_message, timestamp, fetched }
const ADMIN = '0';

function now() {
  const d = new Date(), p = (n) => String(n).padStart(2, '0');
  return `${d.getFullYear()}-${p(d.getMonth() + 1)}-${p(d.getDate())} ${p(d.getHours())}:${p(d.getMinutes())}:${p(d.getSeconds())}`;
}

const byId = (id) => dealers.find((d) => d.deid === id);
const byMobile = (mobile) => dealers.find((d) => d.demobile === mobile);
const cityName = (id) => (data.cities.find((c) => c.city_id === id) || {}).city_name || '';

function profile(dealer, f) {
  Object.assign(dealer, {
    de_company_name: f.company_name || '', dename: f.name || '', deemail: f.email || '',
    deaddress: f.address || '', de_pincode: f.pincode || '', de_state: f.state || '', state: f.state || '',
    de_city: f.city || '', city_id: f.city || '', city_name: cityName(f.city),
    de_pan_no: f.pan_no || '', de_gst_no: f.gst_no || '', de_tds_no: f.tds_no || '', de_note: f.note || '',
  });
}

function message(chat) {
  return { to_user_id: chat.to_user_id, chat_message: chat.chat_message, timestamp: chat.timestamp };
}

const actions = {
  getstate: () => ({ success: '1', message: '', state: data.states }),

  getcity: (f) => ({
    success: '1', message: '',
    city: data.cities.filter((c) => c.state_id === f.state_id).map((c) => ({ city_id: c.city_id, city_name: c.city_name })),
  }),

  send_otp: (f) => {
    if (!/^\d{10}$/.test(f.mobile || '')) return { success: '0', message: 'Enter a valid mobile number' };
    otps[f.mobile] = String(crypto.randomInt(1000, 10000));
    console.log(`SMS to ${f.mobile}: your OTP is ${otps[f.mobile]}`);
    return { success: '1', otp: otps[f.mobile], message: 'OTP sent' };
  },

  resend_otp: (f) => {
    // The app keeps the OTP of send_otp, so the same one is sent again.
    if (!otps[f.mobile]) return { success: '0', message: 'Ask for an OTP first' };
    console.log(`SMS to ${f.mobile}: your OTP is ${otps[f.mobile]}`);
    return { success: '1', message: 'OTP sent again' };
  },

  dealerreg: (f) => {
    if (!f.mobile || !f.password) return { success: 0, message: 'Mobile and password are required' };
    if (byMobile(f.mobile)) return { success: 0, message: 'This mobile number is already registered' };
    const dealer = { deid: String(dealers.length + 1), did: '', demobile: f.mobile, depass: f.password,
      de_created_date: now(), destatus: '1' };
    profile(dealer, f);
    dealers.push(dealer);
    delete otps[f.mobile];
    return { success: 1, message: 'Registered, please sign in' };
  },

  dealerlogin: (f) => {
    const dealer = byMobile(f.mobile);
    if (!dealer || dealer.depass !== f.pass) return { success: 0, message: 'Wrong mobile number or password' };
    return { success: 1, message: `Welcome ${dealer.dename}`, user_detail: dealer };
  },

  update_token: (f) => {
    if (!byId(f.id)) return { success: '0', message: 'Unknown dealer', user_detail: null };
    tokens[f.id] = f.token;
    return { success: '1', message: 'Token updated', user_detail: null };
  },

  editprofile: (f) => {
    const dealer = byId(f.userid);
    if (!dealer) return { success: 0, message: 'Unknown dealer' };
    profile(dealer, f);
    return { success: 1, message: 'Profile updated' };
  },

  getcategory: () => ({ success: 1, message: '', category: data.categories.filter((c) => c.cat_subcat_id === '0') }),

  getsubcategory: (f) => {
    const subcategory = data.categories.filter((c) => c.cat_subcat_id === f.cat_id);
    return subcategory.length ? { success: 1, message: '', subcategory } : { success: 0, message: 'No sub-categories' };
  },

  getproduct: (f) => {
    const product = data.products.filter((p) => p.p_c_id === f.catid);
    return product.length ? { success: 1, product } : { success: 0, message: 'No products' };
  },

  saveorder: (f) => {
    const dealer = byId(f.userid);
    let cart;
    try { cart = JSON.parse(f.cart_items || '[]'); } catch (e) { cart = []; }
    if (!dealer) return { success: 0, message: 'Unknown dealer' };
    if (!Array.isArray(cart) || !cart.length) return { success: 0, message: 'The cart is empty' };
    const order = { o_id: String(orders.length + 1), o_created_date: now(), o_gtotal: f.gtotal || '0',
      o_zipcode: dealer.de_pincode, o_address: dealer.deaddress, o_status: 1 };
    const items = cart.map((p) => ({
      oi_pname: p.pname || '', oi_final_price: p.pprice || '0', oi_size: p.osize || '', oi_pimg: p.pimg || null,
      oi_quantity: p.quantity || '0', oi_dis_qty: '0', oi_remain_qty: p.quantity || '0', oi_weight: p.weight || '',
      transport_name: '', lr_no: '',
    }));
    orders.push({ order, items, uid: dealer.deid });
    return { success: 1, message: `Order ${order.o_id} placed` };
  },

  getorder: (f) => {
    const getorder = orders.filter((o) => o.uid === f.uid).map((o) => o.order).reverse();
    return getorder.length ? { success: 1, message: '', getorder } : { success: 0, message: 'No orders yet' };
  },

  getorderdetail: (f) => {
    const found = orders.find((o) => o.order.o_id === f.oid);
    return found ? { success: 1, message: '', getorderdetail: found.items } : { success: 0, message: 'No such order' };
  },

  getslider: () => ({ success: '1', message: '', image_path: data.slider_image_path, slider: data.slider }),

  send_message: (f) => {
    const chat = { uid: f.uid, to_user_id: ADMIN, chat_message: f.message || '', timestamp: now(), fetched: true };
    chats.push(chat);
    return { chart_data: { chat_message: chat.chat_message, timestamp: chat.timestamp } };
  },

  get_all_chat: (f) => {
    const mine = chats.filter((c) => c.uid === f.uid);
    mine.forEach((c) => { c.fetched = true; });
    return { chart_data: mine.map(message) };
  },

  get_new_msg: (f) => {
    const fresh = chats.filter((c) => c.uid === f.uid && !c.fetched);
    fresh.forEach((c) => { c.fetched = true; });
    return { chart_data: fresh.map(message) };
  },

  admin_message: (f) => {
    if (!byId(f.uid) || !f.message) return { success: 0, message: 'uid of a dealer and message are required' };
    chats.push({ uid: f.uid, to_user_id: f.uid, chat_message: f.message, timestamp: now(), fetched: false });
    return { success: 1, message: 'Sent' };
  },
};

const server = http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    if (req.method !== 'POST' || !req.url.split('?')[0].endsWith('index_function.php')) {
      res.writeHead(404);
      res.end();
      return;
    }
    const fields = Object.fromEntries(new URLSearchParams(body));
    const action = actions[fields.tag];
    const answer = action ? action(fields) : { success: 0, message: `Unknown tag ${fields.tag}` };
    console.log(`${fields.tag} -> ${JSON.stringify(answer).slice(0, 200)}`);
    res.writeHead(200, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(answer));
  });
});

const port = Number(process.argv[2] || 8080);
server.listen(port, '127.0.0.1', () => console.log(`Shop server stand-in on http://127.0.0.1:${port}/app/index_function.php`));
