// Game rules of the number games: checkCouponNNNN validates a coupon against its game rules and
// prices it, qpCouponNNNN quick-picks one column, completing the numbers given in rand (favourite,
// weather or statistics picks) on the first board. Both take the coupon and the rules as JSON text.
// checkCoupon answers "OK,<cost>" or "<code>,<message>": 100 too few numbers, 200 too many,
// 201 a number out of range or repeated, 300 no play on the ticket.

function boardNumbers(board) {
    var list = [];
    for (var i = 0; i < board.selectedNumbers.length; i++) list.push(Number(board.selectedNumbers[i].number));
    return list;
}

function checkBoard(board, rule, count) {
    var numbers = boardNumbers(board);
    var min = Number(rule.minimumNumber), max = Number(rule.maximumNumber);
    if (numbers.length < count) return "100,You need " + count + " numbers on " + rule.boardName + " and have " + numbers.length;
    if (numbers.length > count) return "200,You need " + count + " numbers on " + rule.boardName + " and have " + numbers.length;
    var seen = {};
    for (var i = 0; i < numbers.length; i++) {
        var n = numbers[i];
        if (rule.boardType == "Pick") {
            // a Pick number is digit + 10 * position + 1: one digit in each position
            var position = Math.floor((n - 1) / 10);
            if (n < 1 || position >= count || seen[position]) return "201,Pick one digit in each of the " + count + " positions";
            seen[position] = true;
        } else {
            if (n < min || n > max) return "201,The number " + n + " is not between " + min + " and " + max + " on " + rule.boardName;
            if (seen[n]) return "201,The number " + n + " is chosen twice on " + rule.boardName;
            seen[n] = true;
        }
    }
    return null;
}

function findType(list, key, value) {
    if (!list) return null;
    for (var i = 0; i < list.length; i++) if (Number(list[i][key]) == value) return list[i];
    return null;
}

// distinct orders of a Pick column's digits, the plays a Combo stands for
function orders(board) {
    var numbers = boardNumbers(board), counts = {}, result = 1;
    for (var i = 0; i < numbers.length; i++) {
        var digit = (numbers[i] - 1) % 10;
        counts[digit] = (counts[digit] || 0) + 1;
        result = result * (i + 1) / counts[digit];
    }
    return Math.round(result);
}

// the system a column is played under: it marks systemType numbers on the Normal boards
function findSystem(panel, rules) {
    var rulesPanel = rules.panels[0];
    return panel ? findType(rulesPanel.availableSystems && rulesPanel.availableSystems.length ? rulesPanel.availableSystems : rules.availableSystems, "systemType", panel.system) : null;
}

function boardCount(rule, system) {
    return Number(system && rule.boardType == "Normal" ? system.systemType : rule.minimumUserSelections);
}

// cost of one column: the game type's or the column cost, times the bet multiplier, times the
// plays a Combo or a system stands for, plus the extra game
function panelCost(panel, coupon, rules) {
    var rulesPanel = rules.panels[0];
    var gameType = findType(rulesPanel.availableGameTypes || rules.availableGameTypes, "gameType", panel.gameType);
    var system = findSystem(panel, rules);
    var cost = gameType && gameType.gameTypeCost ? Number(gameType.gameTypeCost) : Number(rules.costPerColumn);
    cost = cost * Math.max(1, panel.multiplier);
    if (gameType && gameType.gameTypeName == "Combo") cost = cost * orders(panel.boards[0]);
    if (system) cost = cost * Number(system.systemTypeColumns || 1);
    if (coupon.secondaryGame > 0) cost = cost + Number(coupon.secondaryGameCost);
    return cost;
}

function checkCoupon(couponJson, rulesJson) {
    var coupon = JSON.parse(couponJson), rules = JSON.parse(rulesJson);
    if (!coupon.panels || coupon.panels.length == 0) return "300,Add at least one play to the ticket";
    var total = 0;
    for (var p = 0; p < coupon.panels.length; p++) {
        var panel = coupon.panels[p], system = findSystem(panel, rules);
        for (var b = 0; b < panel.boards.length; b++) {
            var rule = rules.panels[0].boards[b];
            var error = checkBoard(panel.boards[b], rule, boardCount(rule, system));
            if (error) return error;
        }
        total += panelCost(panel, coupon, rules);
    }
    total = total * Math.max(1, coupon.multipleDraws);
    return "OK," + Math.round(total * 100) / 100;
}

// Completes the coupon's first play on each board: the numbers it holds stay, then the given
// numbers (rand: picks from the weather, say) in their order, then random ones.
function qpCoupon(couponJson, rand, type, rulesJson) {
    var rules = JSON.parse(rulesJson), coupon = JSON.parse(couponJson);
    var first = coupon.panels && coupon.panels.length ? coupon.panels[0] : null;
    var given = (rand || []).slice(), system = findSystem(first, rules);
    var boards = [];
    for (var b = 0; b < rules.panels[0].boards.length; b++) {
        var rule = rules.panels[0].boards[b];
        var count = boardCount(rule, system), min = Number(rule.minimumNumber), max = Number(rule.maximumNumber);
        var pick = rule.boardType == "Pick";
        var numbers = [], taken = {};
        var held = first && first.boards && first.boards[b] ? first.boards[b].selectedNumbers : [];
        for (var i = 0; i < held.length && numbers.length < count; i++) {
            var h = Number(held[i].number), key = pick ? Math.floor((h - 1) / 10) : h;
            if (taken[key] || (pick ? key >= count : h < min || h > max)) continue;
            taken[key] = true;
            numbers.push({number: h, text: "" + held[i].text, qP: false});
        }
        while (!pick && given.length && numbers.length < count) {
            var g = Number(given.shift());
            if (g < min || g > max || taken[g]) continue;
            taken[g] = true;
            numbers.push({number: g, text: "" + g, qP: false});
        }
        while (numbers.length < count) {
            var n, text;
            if (pick) {
                var position = 0;
                while (taken[position]) position++;
                text = Math.floor(randomNumber() * 10);
                n = text + 10 * position + 1;
                taken[position] = true;
            } else {
                n = min + Math.floor(randomNumber() * (max - min + 1));
                text = n;
                if (taken[n]) continue;
                taken[n] = true;
            }
            numbers.push({number: n, text: "" + text, qP: true});
        }
        numbers.sort(function (x, y) { return x.number - y.number; });
        boards.push({boardId: Number(rule.boardId), boardType: rule.boardType, qP: 1, selectedNumbers: numbers});
    }
    var obj = {panels: [{panelNumber: 0, multiplier: 1, boards: boards, xPickMultiplier: []}]};
    return JSON.stringify(obj);
}

function checkCoupon5172(c, r) { return checkCoupon(c, r); }
function checkCoupon5189(c, r) { return checkCoupon(c, r); }
function checkCoupon5171(c, r) { return checkCoupon(c, r); }
function checkCoupon5170(c, r) { return checkCoupon(c, r); }
function checkCoupon2138(c, r) { return checkCoupon(c, r); }
function checkCoupon2139(c, r) { return checkCoupon(c, r); }
function checkCoupon2201(c, r) { return checkCoupon(c, r); }
function qpCoupon5172(c, rand, t, r) { return qpCoupon(c, rand, t, r); }
function qpCoupon5189(c, rand, t, r) { return qpCoupon(c, rand, t, r); }
function qpCoupon5171(c, rand, t, r) { return qpCoupon(c, rand, t, r); }
function qpCoupon5170(c, rand, t, r) { return qpCoupon(c, rand, t, r); }
function qpCoupon2138(c, rand, t, r) { return qpCoupon(c, rand, t, r); }
function qpCoupon2139(c, rand, t, r) { return qpCoupon(c, rand, t, r); }
function qpCoupon2201(c, rand, t, r) { return qpCoupon(c, rand, t, r); }
